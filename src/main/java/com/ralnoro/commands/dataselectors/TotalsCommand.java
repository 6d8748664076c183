package com.ralnoro.commands.dataselectors;

import com.ralnoro.dataselectors.totals.TotalsSelectorModel;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the totals selector for the data set and sets the grand totals and subtotals of both axes.
 */
public class TotalsCommand extends BaseDialogSelectorCommand {

    /**
     * @param web true for the web client, which this fragment does not have; the Swing view passes false
     */
    public TotalsCommand(boolean web) {
        super("Totals");
    }

    /**
     * Builds the totals model from the dimensions on the axes and their current totals.
     */
    protected Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException {
        TotalsSelectorModel totals = new TotalsSelectorModel(dimensions(cube, 0), dimensions(cube, 1));
        for (int axis = 0; axis < 2; axis++) {
            totals.setGrandTotal(axis, cube.isGrandTotal(axis));
            for (String dimension : cube.getSubtotalDimensions(axis)) {
                totals.setSubtotal(axis, dimension, true);
            }
        }
        return totals;
    }

    private static String[] dimensions(BusinessQueryToOLAPDataSetAdapter cube, int axis) {
        List<String> result = new ArrayList<String>();
        for (String name : cube.getAxisDimensions(axis)) {
            if (cube.getCubeMetadata().findDimension(name).getType() != 2) {
                result.add(name);
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * Sets the totals of both axes.
     */
    protected void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException {
        TotalsSelectorModel totals = (TotalsSelectorModel) selectorModel;
        for (int axis = 0; axis < 2; axis++) {
            cube.setTotals(axis, totals.isGrandTotal(axis), totals.getSubtotalDimensions(axis));
        }
    }
}
