package com.ralnoro.commands.dataselectors;

import com.ralnoro.dataselectors.filterandrank.FilterAndRankModel;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;

/**
 * Shows the filter and rank selector for the tuple of the chosen element and sets the data set's filter
 * and rank steps.
 */
public class FilterAndRankSelectorCommand extends BaseDialogSelectorCommand {
    private TupleElementInterface tupleElement;

    /**
     * Creates the command.
     */
    public FilterAndRankSelectorCommand() {
        super("Filter and Rank");
    }

    /**
     * Sets the element whose tuple the steps are based on.
     */
    public void setTupleElement(TupleElementInterface tupleElement) {
        this.tupleElement = tupleElement;
    }

    /**
     * Builds the filter and rank model for the element's tuple and the data set's steps.
     */
    protected Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException {
        return new FilterAndRankModel(cube, tupleElement);
    }

    /**
     * Sets or clears the steps of both axes as the model says.
     */
    protected void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException {
        ((FilterAndRankModel) selectorModel).apply();
    }
}
