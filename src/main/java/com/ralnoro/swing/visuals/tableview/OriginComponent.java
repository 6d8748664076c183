package com.ralnoro.swing.visuals.tableview;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * The corner of a {@link TableView}'s scroll pane, where the row header and
 * the column header meet.
 */
public class OriginComponent extends JComponent {
    private static final String uiClassID = "OriginComponentUI";

    /** The table this corner belongs to. */
    protected TableView table;

    /**
     * Creates the corner of a table.
     * @param table the table, may be null
     */
    public OriginComponent(TableView table) {
        this.table = table;
        initializeLocalVars();
        updateUI();
    }

    /**
     * Sets the default values of the fields.
     */
    protected void initializeLocalVars() {
        setOpaque(true);
    }

    /**
     * Returns the table.
     * @return the table, or null
     */
    public TableView getTable() {
        return table;
    }

    /**
     * Sets the table.
     * @param table the table
     */
    public void setTable(TableView table) {
        TableView old = this.table;
        this.table = table;
        firePropertyChange("table", old, table);
    }

    /**
     * Resets the UI delegate from the current look and feel.
     */
    public void updateUI() {
        if (!UIManager.getDefaults().containsKey(uiClassID))
            UIManager.put(uiClassID, "com.ralnoro.swing.visuals.tableview.BasicOriginComponentUI");
        setUI((OriginComponentUI) UIManager.getUI(this));
    }

    /**
     * Sets the UI delegate.
     * @param ui the delegate
     */
    public void setUI(OriginComponentUI ui) {
        super.setUI(ui);
    }

    /**
     * Returns the look and feel key of the UI delegate.
     * @return "OriginComponentUI"
     */
    public String getUIClassID() {
        return uiClassID;
    }
}
