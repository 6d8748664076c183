package com.ralnoro.commands.dataselectors;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.TupleElementInterface;

/**
 * Shows the fact rows behind the chosen data cell or header (its tuple elements) in the show detail selector.
 * Nothing is applied to the data set.
 */
public class ShowDetailSelectorCommand extends BaseDialogSelectorCommand {

    private TupleElementInterface[] tupleElements;

    /**
     * @param name the command name
     * @param actionClassName the class of the actions running the command
     */
    public ShowDetailSelectorCommand(String name, String actionClassName) {
        super(name);
    }

    /**
     * Sets the tuple elements of the cell or header: the detail rows are the facts under all their members.
     */
    public void setTupleElements(TupleElementInterface[] tupleElements) {
        this.tupleElements = tupleElements;
    }

    /**
     * @return the detail rows as a table model
     */
    protected Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) {
        return cube.getDetailRows(tupleElements == null ? new TupleElementInterface[0] : tupleElements);
    }

    /**
     * Does nothing: the detail rows change nothing.
     */
    protected void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) {
    }
}
