package com.ralnoro.dataselectors.totals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The totals of the two axes of an OLAP view (0 = columns, 1 = rows): per axis a grand total and, for each
 * dimension but the innermost, subtotals, each on or off.
 */
public class TotalsSelectorModel {
    private final String[][] dimensions = new String[2][];
    private final boolean[] grandTotal = new boolean[2];
    private final List<Set<String>> subtotals = new ArrayList<Set<String>>();

    /**
     * @param columnDimensions the dimensions (no measures) on the columns, outermost first
     * @param rowDimensions the dimensions (no measures) on the rows, outermost first
     */
    public TotalsSelectorModel(String[] columnDimensions, String[] rowDimensions) {
        dimensions[0] = columnDimensions;
        dimensions[1] = rowDimensions;
        subtotals.add(new LinkedHashSet<String>());
        subtotals.add(new LinkedHashSet<String>());
    }

    /**
     * @return the dimensions (no measures) on the axis, outermost first
     */
    public String[] getDimensions(int axis) {
        return dimensions[axis];
    }

    /**
     * @return true if the axis has a grand total
     */
    public boolean isGrandTotal(int axis) {
        return grandTotal[axis];
    }

    /**
     * Turns the grand total of the axis on or off.
     */
    public void setGrandTotal(int axis, boolean on) {
        grandTotal[axis] = on;
    }

    /**
     * @return true if the dimension on the axis has subtotals
     */
    public boolean isSubtotal(int axis, String dimension) {
        return subtotals.get(axis).contains(dimension);
    }

    /**
     * Turns the subtotals of a dimension on the axis on or off; the innermost dimension has none.
     */
    public void setSubtotal(int axis, String dimension, boolean on) {
        List<String> outer = Arrays.asList(dimensions[axis]).subList(0, Math.max(0, dimensions[axis].length - 1));
        if (on && outer.contains(dimension)) {
            subtotals.get(axis).add(dimension);
        } else {
            subtotals.get(axis).remove(dimension);
        }
    }

    /**
     * @return the dimensions on the axis with subtotals
     */
    public String[] getSubtotalDimensions(int axis) {
        return subtotals.get(axis).toArray(new String[0]);
    }
}
