package com.ralnoro.dataselectors.dataitems;

import java.util.Arrays;

/**
 * The data items of an OLAP view: where each dimension (the measures included) goes, on the columns (0),
 * the rows (1) or left out (-1), and which measures are shown.
 */
public class DataItemSelectorModel {
    private final String[] dimensions;
    private final int[] axes;
    private final String[] measureNames;
    private final String[] measureLabels;
    private final boolean[] measuresShown;

    /**
     * @param dimensions the dimension names
     * @param axes the axis of each dimension: 0 columns, 1 rows, -1 left out
     * @param measureNames the unique names of the measures
     * @param measureLabels the labels of the measures
     * @param measuresShown whether each measure is shown
     */
    public DataItemSelectorModel(String[] dimensions, int[] axes, String[] measureNames, String[] measureLabels, boolean[] measuresShown) {
        this.dimensions = dimensions;
        this.axes = axes;
        this.measureNames = measureNames;
        this.measureLabels = measureLabels;
        this.measuresShown = measuresShown;
    }

    /**
     * @return the dimension names
     */
    public String[] getDimensions() {
        return dimensions;
    }

    /**
     * @return the axis of the dimension: 0 columns, 1 rows, -1 left out
     */
    public int getAxis(String dimension) {
        return axes[Arrays.asList(dimensions).indexOf(dimension)];
    }

    /**
     * Puts the dimension on the columns (0), the rows (1) or leaves it out (-1).
     */
    public void setAxis(String dimension, int axis) {
        axes[Arrays.asList(dimensions).indexOf(dimension)] = axis;
    }

    /**
     * @return the unique names of the measures
     */
    public String[] getMeasureNames() {
        return measureNames;
    }

    /**
     * @return the labels of the measures
     */
    public String[] getMeasureLabels() {
        return measureLabels;
    }

    /**
     * @return true if the i-th measure is shown
     */
    public boolean isMeasureShown(int i) {
        return measuresShown[i];
    }

    /**
     * Shows or leaves out the i-th measure.
     */
    public void setMeasureShown(int i, boolean shown) {
        measuresShown[i] = shown;
    }
}
