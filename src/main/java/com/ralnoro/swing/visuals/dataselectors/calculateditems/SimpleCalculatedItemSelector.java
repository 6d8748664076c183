/*
 * Lets the user remove calculated measures and define one new measure from a label, two measures
 * and an operator, all held in a SimpleCalculatedItemModel. setSelectorModel fills the list and
 * the combo boxes from the model. The remove button adds removed names to the model's removed
 * items at once, while onApply records the new measure only when OK is pressed. A refused label
 * shows a message and sets the contents invalid; a later edit of the label or a removal sets them
 * valid again.
 */
package com.ralnoro.swing.visuals.dataselectors.calculateditems;

import com.ralnoro.dataselectors.calculateditems.SimpleCalculatedItemModel;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.text.Message;
import com.ralnoro.util.errorhandlers.JOptionPaneErrorHandler;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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
 * The calculated measure selector: the calculated measures there, which can be removed, and a new one made
 * of a label, two measures and an operator. OK adds the new one when its label is filled in; a label that a
 * measure already has, or with a bracket, is refused with a message. The model is a
 * {@link SimpleCalculatedItemModel}.
 */
public class SimpleCalculatedItemSelector extends BaseSwingSelectorPanel {

    /** Resource bundle key prefix. */
    static final String RB_KEY = "SimpleCalculatedItemSelector.";

    /**
     * Shows the item texts; shownNames holds the model's item name at the same index, so a row
     * removed here is removed there too.
     */
    private final DefaultListModel itemListModel = new DefaultListModel();
    private final JList itemList = new JList(itemListModel);
    private final JButton removeButton = new JButton(RB.getStringResource(RB_KEY, "remove.txt"));
    private final JTextField labelField = new JTextField(12);
    private final JComboBox firstCombo = new JComboBox();
    private final JComboBox operatorCombo = new JComboBox(SimpleCalculatedItemModel.OPERATORS);
    private final JComboBox secondCombo = new JComboBox();
    private final List<String> shownNames = new ArrayList<String>();

    /**
     * Creates the selector.
     * @param relational true for the calculated columns of a relational table; the OLAP view passes false
     */
    public SimpleCalculatedItemSelector(boolean relational) {
        setLayout(new BorderLayout(0, 8));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel current = new JPanel(new BorderLayout(4, 4));
        current.setBorder(BorderFactory.createTitledBorder(RB.getStringResource(RB_KEY, "currentItems.txt")));
        current.add(new JScrollPane(itemList), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.add(removeButton, BorderLayout.NORTH);
        current.add(buttons, BorderLayout.EAST);
        JPanel form = new JPanel(new GridLayout(4, 2, 8, 4));
        form.setBorder(BorderFactory.createTitledBorder(RB.getStringResource(RB_KEY, "newItem.txt")));
        form.add(new JLabel(RB.getStringResource(RB_KEY, "label.txt")));
        form.add(labelField);
        form.add(new JLabel(RB.getStringResource(RB_KEY, "first.txt")));
        form.add(firstCombo);
        form.add(new JLabel(RB.getStringResource(RB_KEY, "operator.txt")));
        form.add(operatorCombo);
        form.add(new JLabel(RB.getStringResource(RB_KEY, "second.txt")));
        form.add(secondCombo);
        add(current, BorderLayout.CENTER);
        add(form, BorderLayout.SOUTH);
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int[] selected = itemList.getSelectedIndices();
                // Walks the selected indices from the last down, so each removal leaves the lower
                // indices pointing at their rows; for rows 1 and 3, row 3 goes first and row 1 is
                // then still at index 1.
                for (int i = selected.length - 1; i >= 0; i--) {
                    ((SimpleCalculatedItemModel) selectorModel).getRemovedItems().add(shownNames.remove(selected[i]));
                    itemListModel.remove(selected[i]);
                }
                // A removal clears any earlier refusal.
                setContentsValid(true);
            }
        });
        // Any change to the label text clears a refusal, so OK can be pressed again once the user
        // corrects it.
        labelField.getDocument().addDocumentListener(new DocumentListener() {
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
     * Sets the {@link SimpleCalculatedItemModel} and shows its calculated measures and measures.
     */
    public void setSelectorModel(Object model) {
        super.setSelectorModel(model);
        SimpleCalculatedItemModel items = (SimpleCalculatedItemModel) model;
        shownNames.clear();
        shownNames.addAll(items.getItemNames());
        itemListModel.clear();
        for (String text : items.getItemTexts()) {
            itemListModel.addElement(text);
        }
        // Both combo boxes list the measure labels in the model's order; onApply indexes
        // getMeasureNames with their selected index, so labels and names must be in the same
        // order.
        firstCombo.removeAllItems();
        secondCombo.removeAllItems();
        for (String label : items.getMeasureLabels()) {
            firstCombo.addItem(label);
            secondCombo.addItem(label);
        }
        labelField.setText("");
        operatorCombo.setSelectedIndex(0);
        setContentsValid(true);
        // Packs the dialog to the new contents once the panel is inside a window; before that
        // there is nothing to pack.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.pack();
        }
    }

    /**
     * Sets the new calculated measure on the model when a label is filled in, or refuses the label with a
     * message.
     */
    public void onApply() {
        SimpleCalculatedItemModel items = (SimpleCalculatedItemModel) selectorModel;
        String label = labelField.getText().trim();
        // Clears the new measure first, so an empty or refused label leaves none behind from an
        // earlier apply.
        items.setNewItem(null, null, null, null);
        // An empty label, after trimming, adds nothing and leaves the validity as it is.
        if (label.length() == 0) {
            return;
        }
        String error = null;
        // Brackets are checked before duplicates, so a label such as a[b] gets the bracket message
        // even if it also matches a measure label.
        if (label.indexOf('[') >= 0 || label.indexOf(']') >= 0) {
            error = "noBrackets.txt";
        } else if (Arrays.asList(items.getMeasureLabels()).contains(label)) {
            error = "duplicateLabel.txt";
        }
        if (error != null) {
            new JOptionPaneErrorHandler().handleError(this, new Message(RB.getStringResource(RB_KEY, error)), null);
            // Setting the contents invalid after the message keeps the dialog open.
            setContentsValid(false);
            return;
        }
        // Each measure combo box index becomes a measure name, and the operator index becomes an
        // entry of OPERATORS.
        items.setNewItem(label, items.getMeasureNames()[firstCombo.getSelectedIndex()],
                SimpleCalculatedItemModel.OPERATORS[operatorCombo.getSelectedIndex()],
                items.getMeasureNames()[secondCombo.getSelectedIndex()]);
        setContentsValid(true);
    }

    /**
     * @return the dialog title
     */
    public String getDialogTitle() {
        return RB.getStringResource(RB_KEY, "title.txt");
    }
}
