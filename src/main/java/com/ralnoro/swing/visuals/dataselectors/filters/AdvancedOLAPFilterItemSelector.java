/*
 * Edits the member filters of an AdvancedFilterModel. setSelectorModel takes the model's condition
 * list and fills the filter list and the level and basis combo boxes. The remove button deletes
 * the selected conditions from that list at once; onApply checks the new filter, adds a Condition
 * to the same list and shows its text. The visible list and the condition list are kept index for
 * index. A refused filter shows a message and sets the contents invalid until the basis, the
 * operator or the value changes.
 */
package com.ralnoro.swing.visuals.dataselectors.filters;

import com.ralnoro.dataselectors.filters.AdvancedFilterModel;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.text.Message;
import com.ralnoro.util.errorhandlers.JOptionPaneErrorHandler;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The advanced filter selector: the current member filters, which can be removed, and a new filter that
 * keeps the members of a level whose label, or value of a measure, compares with a value. OK adds the new
 * filter when its value is filled in. A measure needs a number and cannot use "contains". The model is an
 * {@link AdvancedFilterModel}.
 */
public class AdvancedOLAPFilterItemSelector extends BaseSwingSelectorPanel {

    /** Resource bundle key prefix. */
    static final String RB_KEY = "AdvancedOLAPFilterItemSelector.";

    private final DefaultListModel filterListModel = new DefaultListModel();
    private final JList filterList = new JList(filterListModel);
    private final JButton removeButton = new JButton(RB.getStringResource(RB_KEY, "remove.txt"));
    private final JComboBox levelCombo = new JComboBox();
    private final JComboBox basedOnCombo = new JComboBox();
    private final JComboBox operatorCombo = new JComboBox();
    private final JTextField valueField = new JTextField(10);
    /**
     * The list returned by getConditions, edited in place by removal and by onApply; it is only
     * set by setSelectorModel, so a model must be set before the remove button is used.
     */
    private List<AdvancedFilterModel.Condition> conditions;

    /**
     * Creates the selector.
     */
    public AdvancedOLAPFilterItemSelector() {
        setLayout(new BorderLayout(0, 8));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel current = new JPanel(new BorderLayout(4, 4));
        current.setBorder(BorderFactory.createTitledBorder(RB.getStringResource(RB_KEY, "currentFilters.txt")));
        current.add(new JScrollPane(filterList), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.add(removeButton, BorderLayout.NORTH);
        current.add(buttons, BorderLayout.EAST);
        JPanel form = new JPanel(new GridLayout(4, 2, 8, 4));
        form.setBorder(BorderFactory.createTitledBorder(RB.getStringResource(RB_KEY, "newFilter.txt")));
        form.add(new JLabel(RB.getStringResource(RB_KEY, "level.txt")));
        form.add(levelCombo);
        form.add(new JLabel(RB.getStringResource(RB_KEY, "basedOn.txt")));
        form.add(basedOnCombo);
        form.add(new JLabel(RB.getStringResource(RB_KEY, "operator.txt")));
        form.add(operatorCombo);
        form.add(new JLabel(RB.getStringResource(RB_KEY, "value.txt")));
        form.add(valueField);
        // The combo box lists the operators in the order of OPERATORS, so its selected index is
        // the index into that array in onApply.
        for (String operator : AdvancedFilterModel.OPERATORS) {
            operatorCombo.addItem(operatorLabel(operator));
        }
        add(current, BorderLayout.CENTER);
        add(form, BorderLayout.SOUTH);
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int[] selected = filterList.getSelectedIndices();
                // Removes from the last selected index down so the lower indices still match; the
                // condition list and the visible list lose the same row.
                for (int i = selected.length - 1; i >= 0; i--) {
                    conditions.remove(selected[i]);
                    filterListModel.remove(selected[i]);
                }
            }
        });
        // Changes to the basis, the operator or the value clear a refusal so OK can be tried
        // again; a change of level does not.
        ActionListener revalidate = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setContentsValid(true);
            }
        };
        basedOnCombo.addActionListener(revalidate);
        operatorCombo.addActionListener(revalidate);
        valueField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                setContentsValid(true);
            }

            public void removeUpdate(DocumentEvent e) {
                setContentsValid(true);
            }

            public void changedUpdate(DocumentEvent e) {
                setContentsValid(true);
            }
        });
    }

    /**
     * Only "contains" is shown with a text from the bundle; every other operator is shown as its
     * own string.
     */
    private static String operatorLabel(String operator) {
        return "contains".equals(operator) ? RB.getStringResource(RB_KEY, "contains.txt") : operator;
    }

    /**
     * Sets the {@link AdvancedFilterModel} and shows its filters, levels and measures.
     */
    public void setSelectorModel(Object model) {
        super.setSelectorModel(model);
        AdvancedFilterModel filters = (AdvancedFilterModel) model;
        conditions = filters.getConditions();
        filterListModel.clear();
        for (AdvancedFilterModel.Condition c : conditions) {
            filterListModel.addElement(text(filters, c));
        }
        levelCombo.removeAllItems();
        for (String label : filters.getLevelLabels()) {
            levelCombo.addItem(label);
        }
        basedOnCombo.removeAllItems();
        // Entry 0 stands for a filter on the member label and the measures follow from entry 1, so
        // entry i is measure i - 1.
        basedOnCombo.addItem(RB.getStringResource(RB_KEY, "label.txt"));
        for (String label : filters.getMeasureLabels()) {
            basedOnCombo.addItem(label);
        }
        valueField.setText("");
        operatorCombo.setSelectedIndex(0);
        setContentsValid(true);
        // Packs the dialog to the new contents only once the panel is inside a window.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.pack();
        }
    }

    /**
     * Finds each label at the position of its name in the parallel name arrays; a null measure
     * name means the filter is based on the member label.
     */
    private static String text(AdvancedFilterModel filters, AdvancedFilterModel.Condition c) {
        String basedOn = c.getMeasureName() == null ? RB.getStringResource(RB_KEY, "label.txt")
                : filters.getMeasureLabels()[Arrays.asList(filters.getMeasureNames()).indexOf(c.getMeasureName())];
        String level = filters.getLevelLabels()[Arrays.asList(filters.getLevelNames()).indexOf(c.getLevelName())];
        // The format text gets the level, the basis, the operator label and the value, in that
        // order.
        return Message.format(RB.getStringResource(RB_KEY, "condition.txt.fmt"), level, basedOn, operatorLabel(c.getOperator()), c.getValue());
    }

    /**
     * Adds the new filter to the model when a value is filled in; refuses, with a message, a measure filter
     * whose value is not a number or whose operator is "contains".
     */
    public void onApply() {
        AdvancedFilterModel filters = (AdvancedFilterModel) selectorModel;
        String value = valueField.getText().trim();
        // No value, or no level to filter, adds nothing and leaves the validity as it is.
        if (value.length() == 0 || levelCombo.getSelectedIndex() < 0) {
            return;
        }
        // Index 0 (label) or -1 (nothing selected) gives no measure; index 3 gives
        // getMeasureNames()[2].
        String measure = basedOnCombo.getSelectedIndex() <= 0 ? null : filters.getMeasureNames()[basedOnCombo.getSelectedIndex() - 1];
        String operator = AdvancedFilterModel.OPERATORS[operatorCombo.getSelectedIndex()];
        String error = null;
        // "contains" on a measure is refused before the number check, so its value is never
        // parsed.
        if (measure != null && "contains".equals(operator)) {
            error = "containsOnMeasure.txt";
        } else if (measure != null) {
            try {
                // The value is parsed only as a check and kept as the trimmed text: "1e3" and
                // "-2.5" pass, "1,5" and "abc" are refused.
                Double.parseDouble(value);
            } catch (NumberFormatException e) {
                error = "invalidNumber.txt";
            }
        }
        if (error != null) {
            new JOptionPaneErrorHandler().handleError(this, new Message(RB.getStringResource(RB_KEY, error)), null);
            // Setting the contents invalid after the message keeps the dialog open.
            setContentsValid(false);
            return;
        }
        // The condition takes the level name at the combo box index and the measure name, or null,
        // from above.
        AdvancedFilterModel.Condition c = new AdvancedFilterModel.Condition(filters.getLevelNames()[levelCombo.getSelectedIndex()], measure, operator, value);
        conditions.add(c);
        filterListModel.addElement(text(filters, c));
        // Clearing the value means another apply adds nothing until a new value is typed; the
        // document listener also sets the contents valid.
        valueField.setText("");
        setContentsValid(true);
    }

    /**
     * @return the dialog title
     */
    public String getDialogTitle() {
        return RB.getStringResource(RB_KEY, "title.txt");
    }
}
