package com.ralnoro.commands.dataselectors;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.util.Log;

import java.util.HashMap;

/**
 * Base of the commands behind a selector dialog of the OLAP table view. Executing one builds the selector
 * model from the data set, hands it to the dialog's panel, shows the (modal) dialog and, unless it was
 * cancelled, applies the model to the data set.
 */
public abstract class BaseDialogSelectorCommand extends BaseCommand implements ContentsChangedInterface {

    /** The data set. */
    protected OLAPDataSetInterface model;

    private SelectorDialog selector;
    private boolean contentsChanged;
    private Object eventSource;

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
        contentsChanged = false;
        if (selector == null || !(model instanceof BusinessQueryToOLAPDataSetAdapter)) {
            return;
        }
        BusinessQueryToOLAPDataSetAdapter cube = (BusinessQueryToOLAPDataSetAdapter) model;
        try {
            Object selectorModel = createSelectorModel(cube);
            selector.getPanel().setSelectorModel(selectorModel);
            selector.setVisible(true);
            if (!selector.wasCancelled()) {
                contentsChanged = apply(cube, selectorModel);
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
     * @return true if the data set changed
     */
    protected abstract boolean apply(BusinessQueryToOLAPDataSetAdapter cube, Object selectorModel) throws OLAPException;

    /**
     * @return true if the last execution changed the data set
     */
    public boolean isContentsChanged() {
        return contentsChanged;
    }

    /**
     * @return an empty map: the change is in the data set
     */
    public HashMap getEventInfo() {
        return new HashMap();
    }

    /**
     * @return the source of the contents changed event
     */
    public Object getEventSource() {
        return eventSource;
    }

    /**
     * Sets the source of the contents changed event.
     */
    public void setEventSource(Object source) {
        eventSource = source;
    }
}
