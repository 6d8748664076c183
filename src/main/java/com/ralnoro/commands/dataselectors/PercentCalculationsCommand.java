package com.ralnoro.commands.dataselectors;

import com.ralnoro.dataselectors.calculations.percent.PercentCalculationsModel;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Shows the percent calculations selector for the data set and sets its "percent of" measures.
 */
public class PercentCalculationsCommand extends BaseDialogSelectorCommand {

    /**
     * @param name the command name
     * @param swing true for the Swing view (the only client here)
     */
    public PercentCalculationsCommand(String name, boolean swing) {
        super(name);
    }

    /**
     * Builds the percent calculations model from the data set's measures.
     */
    protected Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException {
        return new PercentCalculationsModel(cube);
    }

    /**
     * Removes and adds the percent measures as the model says.
     */
    protected void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException {
        ((PercentCalculationsModel) selectorModel).apply();
    }
}
