package com.ralnoro.swing.visuals.dataselectors;

import com.ralnoro.swing.visuals.OptionsDialog;

import java.awt.Frame;

/**
 * The modal dialog of a selector panel. OK calls the panel's
 * <code>onApply()</code>, which writes the input into the selector model, and
 * closes the dialog unless the panel set its contents invalid. Cancel closes
 * it without applying, so the caller (the selector action) applies the model
 * only when {@link #wasCancelled()} is false. The title is the panel's
 * dialog title, read each time the dialog is shown.
 */
public class SelectorDialog extends OptionsDialog {

    /**
     * Creates the dialog.
     * @param owner the owner frame
     * @param panel the selector panel
     * @param modal true for a modal dialog
     */
    public SelectorDialog(Frame owner, BaseSwingSelectorPanel panel, boolean modal) {
        super(owner, panel, modal);
        setTitle(panel.getDialogTitle());
    }

    /**
     * @return the selector panel
     */
    public BaseSwingSelectorPanel getPanel() {
        return (BaseSwingSelectorPanel) getContentComponent();
    }

    /**
     * Shows or hides the dialog; showing it takes the title from the panel.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            setTitle(getPanel().getDialogTitle());
        }
        super.setVisible(visible);
    }
}
