package com.ralnoro.swing.visuals;

import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * A dialog with OK and Cancel around a panel. If the panel is a
 * {@link BaseSwingSelectorPanel}, OK calls its <code>onApply()</code> and
 * closes the dialog only if the panel's contents are still valid; OK is
 * enabled only while they are valid, as told by the panel's
 * <code>"contentsValid"</code> property changes. Cancel, Escape and closing the window
 * leave without applying.
 */
public class OptionsDialog extends JDialog {

    private final Component panel;
    private final JButton okButton;
    private final JButton cancelButton;
    private boolean cancelled = true;

    /**
     * Creates the dialog.
     * @param owner the owner frame
     * @param panel the panel shown above the buttons
     * @param modal true for a modal dialog
     */
    public OptionsDialog(Frame owner, Component panel, boolean modal) {
        super(owner, modal);
        this.panel = panel;

        okButton = new JButton(UIManager.getString("OptionPane.okButtonText", getLocale()));
        cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText", getLocale()));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOK();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.add(okButton);
        buttons.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(panel, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(okButton);
        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onCancel();
            }
        });

        if (panel instanceof BaseSwingSelectorPanel) {
            panel.addPropertyChangeListener("contentsValid", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    updateOKButton();
                }
            });
        }
        updateOKButton();
    }

    /**
     * Shows or hides the dialog. Showing it resets the cancelled state.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            cancelled = true;
        }
        super.setVisible(visible);
    }

    /**
     * @return true unless the dialog was last closed with OK
     */
    public boolean wasCancelled() {
        return cancelled;
    }

    /**
     * @return the panel shown in the dialog
     */
    public Component getContentComponent() {
        return panel;
    }

    /**
     * @return the OK button
     */
    public JButton getOKButton() {
        return okButton;
    }

    /**
     * @return the Cancel button
     */
    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Applies the panel and closes the dialog unless the panel refused its input.
     */
    protected void onOK() {
        if (panel instanceof BaseSwingSelectorPanel) {
            BaseSwingSelectorPanel selectorPanel = (BaseSwingSelectorPanel) panel;
            selectorPanel.onApply();
            if (!selectorPanel.isContentsValid()) {
                return;
            }
        }
        cancelled = false;
        super.setVisible(false);
    }

    /**
     * Closes the dialog without applying.
     */
    protected void onCancel() {
        cancelled = true;
        super.setVisible(false);
    }

    private void updateOKButton() {
        okButton.setEnabled(!(panel instanceof BaseSwingSelectorPanel)
                            || ((BaseSwingSelectorPanel) panel).isContentsValid());
    }
}
