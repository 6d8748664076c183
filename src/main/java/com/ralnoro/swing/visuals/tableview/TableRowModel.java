package com.ralnoro.swing.visuals.tableview;

import javax.swing.ListSelectionModel;

/**
 * The row counterpart of a TableColumnModel: it gives the number of rows a
 * {@link RowHeader} shows and holds the selection of the row header
 * (which is also the row selection of the {@link TableView}).
 */
public interface TableRowModel {
    /**
     * Returns the number of rows.
     * @return the row count
     */
    public int getRowCount();

    /**
     * Returns the selection model of the rows.
     * @return the row selection model
     */
    public ListSelectionModel getSelectionModel();

    /**
     * Sets the selection model of the rows.
     * @param selectionModel the new row selection model, not null
     */
    public void setSelectionModel(ListSelectionModel selectionModel);
}
