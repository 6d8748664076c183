package com.ralnoro.swing.visuals.dataselectors.dataitems;

import com.ralnoro.dataselectors.dataitems.DataItemSelectorModel;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.text.Message;
import com.ralnoro.util.errorhandlers.JOptionPaneErrorHandler;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The data item selector: for each dimension (the measures included) whether it is on the columns, on the
 * rows or left out, and a check box for each measure to show. At least one measure must be shown. The model
 * is a {@link DataItemSelectorModel}.
 */
public class DataItemSelector extends BaseSwingSelectorPanel {

    /** Resource bundle key prefix. */
    static final String RB_KEY = "DataItemSelector.";

    /** The axis of each choice of the combo boxes: columns, rows, left out. */
    private static final int[] AXES = {0, 1, -1};

    private final JPanel dimensionPanel = new JPanel();
    private final JPanel measurePanel = new JPanel();
    private JComboBox[] axisCombos = new JComboBox[0];
    private JCheckBox[] measureBoxes = new JCheckBox[0];

    /**
     * Creates the selector.
     */
    public DataItemSelector() {
        setLayout(new BorderLayout(0, 8));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        dimensionPanel.setBorder(BorderFactory.createTitledBorder(RB.getStringResource(RB_KEY, "dimensions.txt")));
        measurePanel.setBorder(BorderFactory.createTitledBorder(RB.getStringResource(RB_KEY, "measures.txt")));
        add(dimensionPanel, BorderLayout.NORTH);
        add(measurePanel, BorderLayout.CENTER);
    }

    /**
     * Sets the {@link DataItemSelectorModel} and shows its layout.
     */
    public void setSelectorModel(Object model) {
        super.setSelectorModel(model);
        DataItemSelectorModel items = (DataItemSelectorModel) model;
        String[] choices = {RB.getStringResource(RB_KEY, "columns.txt"), RB.getStringResource(RB_KEY, "rows.txt"),
                            RB.getStringResource(RB_KEY, "leftOut.txt")};
        String[] dimensions = items.getDimensions();
        dimensionPanel.removeAll();
        dimensionPanel.setLayout(new GridLayout(dimensions.length, 2, 8, 4));
        axisCombos = new JComboBox[dimensions.length];
        for (int i = 0; i < dimensions.length; i++) {
            axisCombos[i] = new JComboBox(choices);
            axisCombos[i].setSelectedIndex(items.getAxis(dimensions[i]) == -1 ? 2 : items.getAxis(dimensions[i]));
            dimensionPanel.add(new JLabel(dimensions[i]));
            dimensionPanel.add(axisCombos[i]);
        }
        String[] labels = items.getMeasureLabels();
        measurePanel.removeAll();
        measurePanel.setLayout(new GridLayout(0, 2, 8, 0));
        measureBoxes = new JCheckBox[labels.length];
        ActionListener revalidate = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setContentsValid(true);
            }
        };
        for (int i = 0; i < labels.length; i++) {
            measureBoxes[i] = new JCheckBox(labels[i], items.isMeasureShown(i));
            measureBoxes[i].addActionListener(revalidate);
            measurePanel.add(measureBoxes[i]);
        }
        setContentsValid(true);
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.pack();
        }
    }

    /**
     * Writes the choices into the model, or refuses them with a message when no measure is shown.
     */
    public void onApply() {
        boolean anyMeasure = false;
        for (JCheckBox box : measureBoxes) {
            anyMeasure |= box.isSelected();
        }
        if (!anyMeasure) {
            new JOptionPaneErrorHandler().handleError(this, new Message(RB.getStringResource(RB_KEY, "noMeasure.txt")), null);
            setContentsValid(false);
            return;
        }
        DataItemSelectorModel items = (DataItemSelectorModel) selectorModel;
        for (int i = 0; i < axisCombos.length; i++) {
            items.setAxis(items.getDimensions()[i], AXES[axisCombos[i].getSelectedIndex()]);
        }
        for (int i = 0; i < measureBoxes.length; i++) {
            items.setMeasureShown(i, measureBoxes[i].isSelected());
        }
        setContentsValid(true);
    }

    /**
     * @return the dialog title
     */
    public String getDialogTitle() {
        return RB.getStringResource(RB_KEY, "title.txt");
    }
}
