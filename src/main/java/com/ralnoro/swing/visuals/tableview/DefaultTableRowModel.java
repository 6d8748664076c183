package com.ralnoro.swing.visuals.tableview;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The default TableRowModel: the row count is the one of the table it belongs
 * to, the selection is a DefaultListSelectionModel unless another one is set.
 */
public class DefaultTableRowModel implements TableRowModel {
    /** The table whose rows are described, may be null. */
    protected JTable table;
    /** The row selection. */
    protected ListSelectionModel selectionModel = new DefaultListSelectionModel();

    /**
     * Creates a row model for the given table.
     * @param table the table whose rows this model counts, may be null
     */
    public DefaultTableRowModel(JTable table) {
        this.table = table;
    }

    /**
     * Returns the table's row count, 0 without a table.
     * @return the row count
     */
    public int getRowCount() {
        return (table == null) ? 0 : table.getRowCount();
    }

    /**
     * Returns the row selection model.
     * @return the row selection model
     */
    public ListSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * Sets the row selection model.
     * @param selectionModel the new selection model
     * @throws IllegalArgumentException if selectionModel is null
     */
    public void setSelectionModel(ListSelectionModel selectionModel) {
        if (selectionModel == null)
            throw new IllegalArgumentException("selectionModel");
        this.selectionModel = selectionModel;
    }
}
