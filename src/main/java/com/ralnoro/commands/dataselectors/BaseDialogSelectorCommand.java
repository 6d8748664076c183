package com.ralnoro.commands.dataselectors;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.util.Log;

/**
 * Base of the commands behind a selector dialog of the OLAP table view. Executing one builds the selector
 * model from the data set, hands it to the dialog's panel, shows the (modal) dialog and, unless it was
 * cancelled, applies the model to the data set.
 */
public abstract class BaseDialogSelectorCommand extends BaseCommand {

    /** The data set. */
    protected OLAPDataSetInterface model;

    private SelectorDialog selector;

    /**
     * @param name the command name
     */
    public BaseDialogSelectorCommand(String name) {
        super(name);
    }

    /**
     * Sets the OLAP data set the selector works on.
     */
    public void setModel(OLAPDataSetInterface model) {
        this.model = model;
    }

    /**
     * Sets the dialog that shows the selector panel.
     */
    public void setSelector(SelectorDialog selector) {
        this.selector = selector;
    }

    /**
     * Shows the selector for the data set and applies it unless the dialog is cancelled. Does nothing
     * without a dialog or with a data set that is not the cube's.
     */
    public void execute(Object arg) {
        if (selector == null || !(model instanceof BusinessQueryToOLAPDataSetAdapter)) {
            return;
        }
        BusinessQueryToOLAPDataSetAdapter cube = (BusinessQueryToOLAPDataSetAdapter) model;
        try {
            Object selectorModel = createSelectorModel(cube);
            selector.getPanel().setSelectorModel(selectorModel);
            selector.setVisible(true);
            if (!selector.wasCancelled()) {
                apply(cube, selectorModel);
            }
        } catch (OLAPException e) {
            Log.getInstance(getClass().getName()).error(e);
        }
    }

    /**
     * Builds the selector model from the data set.
     */
    protected abstract Object createSelectorModel(BusinessQueryToOLAPDataSetAdapter cube) throws OLAPException;

    /**
     * Applies the selector model, as the panel left it, to the data set.
     */
    protected abstract void apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException;
}
