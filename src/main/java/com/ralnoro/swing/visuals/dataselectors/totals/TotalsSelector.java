package com.ralnoro.swing.visuals.dataselectors.totals;

import com.ralnoro.dataselectors.totals.TotalsSelectorModel;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.text.Message;

import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The totals selector: for the columns and for the rows, a grand total check box and a subtotals check box
 * for each dimension but the innermost. The model is a {@link TotalsSelectorModel}.
 */
public class TotalsSelector extends BaseSwingSelectorPanel {

    /** Resource bundle key prefix. */
    static final String RB_KEY = "TotalsSelector.";

    private final JPanel[] axisPanels = new JPanel[2];
    private final JCheckBox[] grandTotalBoxes = new JCheckBox[2];
    private final List<List<JCheckBox>> subtotalBoxes = new ArrayList<List<JCheckBox>>();

    /**
     * Creates the selector with a box for the columns and one for the rows.
     */
    public TotalsSelector() {
        setLayout(new GridLayout(1, 2, 8, 0));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        for (int axis = 0; axis < 2; axis++) {
            axisPanels[axis] = new JPanel();
            axisPanels[axis].setLayout(new BoxLayout(axisPanels[axis], BoxLayout.Y_AXIS));
            axisPanels[axis].setBorder(BorderFactory.createTitledBorder(
                    RB.getStringResource(RB_KEY, axis == 0 ? "columns.txt" : "rows.txt")));
            add(axisPanels[axis]);
            subtotalBoxes.add(new ArrayList<JCheckBox>());
        }
    }

    /**
     * Sets the {@link TotalsSelectorModel} and shows its totals.
     */
    public void setSelectorModel(Object model) {
        super.setSelectorModel(model);
        TotalsSelectorModel totals = (TotalsSelectorModel) model;
        for (int axis = 0; axis < 2; axis++) {
            axisPanels[axis].removeAll();
            subtotalBoxes.get(axis).clear();
            String[] dimensions = totals.getDimensions(axis);
            grandTotalBoxes[axis] = new JCheckBox(RB.getStringResource(RB_KEY, "grandTotal.txt"), totals.isGrandTotal(axis));
            grandTotalBoxes[axis].setEnabled(dimensions.length > 0);
            axisPanels[axis].add(grandTotalBoxes[axis]);
            for (int i = 0; i < dimensions.length - 1; i++) {
                JCheckBox box = new JCheckBox(Message.format(RB.getStringResource(RB_KEY, "subtotals.txt.fmt"), dimensions[i]),
                        totals.isSubtotal(axis, dimensions[i]));
                subtotalBoxes.get(axis).add(box);
                axisPanels[axis].add(box);
            }
        }
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.pack();
        }
    }

    /**
     * Writes the check boxes into the model.
     */
    public void onApply() {
        TotalsSelectorModel totals = (TotalsSelectorModel) selectorModel;
        for (int axis = 0; axis < 2; axis++) {
            totals.setGrandTotal(axis, grandTotalBoxes[axis].isSelected());
            for (int i = 0; i < subtotalBoxes.get(axis).size(); i++) {
                totals.setSubtotal(axis, totals.getDimensions(axis)[i], subtotalBoxes.get(axis).get(i).isSelected());
            }
        }
    }

    /**
     * @return the dialog title
     */
    public String getDialogTitle() {
        return RB.getStringResource(RB_KEY, "title.txt");
    }
}
