package com.ralnoro.swing.visuals.dataselectors;

import javax.swing.JPanel;

/**
 * Base of the selector panels shown in a {@link SelectorDialog}. A panel
 * edits a selector model (set by {@link #setSelectorModel}) and writes the
 * user's input into it in {@link #onApply()}. A panel that refuses its input
 * sets its contents invalid; the dialog then stays open. A change of the
 * validity fires the bound property <code>"contentsValid"</code>.
 */
public abstract class BaseSwingSelectorPanel extends JPanel {

    /** The model the panel edits. */
    protected Object selectorModel;

    /** False while the input of the panel cannot be applied. */
    protected boolean contentsValid = true;

    private Object command;

    /**
     * Creates a panel without a model.
     */
    public BaseSwingSelectorPanel() {
        super();
    }

    /**
     * Sets the model the panel edits and fires the property <code>"selectorModel"</code>.
     * @param model the selector model
     */
    public void setSelectorModel(Object model) {
        Object oldModel = selectorModel;
        selectorModel = model;
        firePropertyChange("selectorModel", oldModel, model);
    }

    /**
     * @return the model the panel edits
     */
    public Object getSelectorModel() {
        return selectorModel;
    }

    /**
     * Writes the user's input into the model. A panel that refuses the input
     * sets its contents invalid. This does nothing.
     */
    public void onApply() {
    }

    /**
     * @return the title of the dialog showing this panel
     */
    public String getDialogTitle() {
        return null;
    }

    /**
     * Sets whether the input of the panel can be applied and fires the
     * property <code>"contentsValid"</code>.
     */
    public void setContentsValid(boolean valid) {
        boolean old = contentsValid;
        contentsValid = valid;
        firePropertyChange("contentsValid", old, valid);
    }

    /**
     * @return false while the input of the panel cannot be applied
     */
    public boolean isContentsValid() {
        return contentsValid;
    }

    /**
     * Sets the command that builds the selector model and applies it.
     */
    public void setCommand(Object command) {
        this.command = command;
    }

    /**
     * @return the command that builds the selector model and applies it
     */
    public Object getCommand() {
        return command;
    }
}
