package com.ralnoro.dataselectors.calculateditems;

import java.util.ArrayList;
import java.util.List;

/**
 * The simple calculated measures of an OLAP view (a measure from two measures and an operator, with a
 * label): the ones there, which of them to remove, and the one to add.
 */
public class SimpleCalculatedItemModel {
    /** The operators. */
    public static final String[] OPERATORS = {"+", "-", "*", "/"};

    private final String[] measureNames;
    private final String[] measureLabels;
    private final List<String> itemNames;
    private final List<String> itemTexts;
    private final List<String> removed = new ArrayList<String>();
    private String[] newItem;

    /**
     * @param measureNames the unique names of the measures that can be operands
     * @param measureLabels their labels
     * @param itemNames the unique names of the calculated measures there
     * @param itemTexts their texts, as "label = a op b"
     */
    public SimpleCalculatedItemModel(String[] measureNames, String[] measureLabels, List<String> itemNames, List<String> itemTexts) {
        this.measureNames = measureNames;
        this.measureLabels = measureLabels;
        this.itemNames = itemNames;
        this.itemTexts = itemTexts;
    }

    /** @return the unique names of the measures */
    public String[] getMeasureNames() {
        return measureNames;
    }

    /** @return the labels of the measures */
    public String[] getMeasureLabels() {
        return measureLabels;
    }

    /** @return the unique names of the calculated measures there */
    public List<String> getItemNames() {
        return itemNames;
    }

    /** @return the texts of the calculated measures there */
    public List<String> getItemTexts() {
        return itemTexts;
    }

    /** @return the unique names of the calculated measures to remove; the list can be changed */
    public List<String> getRemovedItems() {
        return removed;
    }

    /**
     * Sets the calculated measure to add, or none.
     * @param label its label
     * @param first the unique name of the first measure
     * @param operator one of {@link #OPERATORS}
     * @param second the unique name of the second measure
     */
    public void setNewItem(String label, String first, String operator, String second) {
        newItem = label == null ? null : new String[] {label, first, operator, second};
    }

    /** @return the measure to add as {label, first, operator, second}, or null */
    public String[] getNewItem() {
        return newItem;
    }
}
