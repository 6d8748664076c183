package com.ralnoro.commands.dataselectors;

import com.ralnoro.dataselectors.sort.OLAPSortSelectorModel;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Shows the sort selector for the data set and sets its label and cell value sorts.
 */
public class OLAPSortSelectorCommand extends BaseDialogSelectorCommand {

    /**
     * @param name the command name
     * @param swing true for the Swing view (the only client here)
     */
    public OLAPSortSelectorCommand(String name, boolean swing) {
        super(name);
    }

    /**
     * Builds the sort model from the data set's sorts and tuples.
     */
    protected Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException {
        return new OLAPSortSelectorModel(cube);
    }

    /**
     * Sets the sorts of the model.
     */
    protected void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException {
        ((OLAPSortSelectorModel) selectorModel).apply();
    }
}
