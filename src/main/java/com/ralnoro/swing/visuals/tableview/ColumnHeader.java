package com.ralnoro.swing.visuals.tableview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The column header of a {@link TableView}: a JTableHeader that can size its
 * columns to their contents and be held (frozen) while scrolling.
 */
public class ColumnHeader extends JTableHeader {
    private static final String uiClassID = "ColumnHeaderUI";

    /** The last view column sized by {@link #sizeColumnsToFit()}; -1 forces all columns to be sized again. */
    protected int lastColumnSized = -1;
    /** Number of rows used to size a column; below 0 all rows are used. */
    protected int cellsToSizeCount = 100;
    /** Whether the header is held while scrolling. */
    protected boolean holdingEnabled;
    /** True once the height was set explicitly by {@link #setHeaderHeight}. */
    protected boolean heightSet;

    /**
     * Creates a header with a default column model.
     */
    public ColumnHeader() {
        this(null);
    }

    /**
     * Creates a header over a column model.
     * @param columnModel the column model, null for a default one
     */
    public ColumnHeader(TableColumnModel columnModel) {
        super(columnModel);
    }

    /**
     * Resets the UI delegate from the current look and feel.
     */
    public void updateUI() {
        if (!UIManager.getDefaults().containsKey(uiClassID))
            UIManager.put(uiClassID, "com.ralnoro.swing.visuals.tableview.BasicColumnHeaderUI");
        setUI((TableHeaderUI) UIManager.getUI(this));
        TableCellRenderer renderer = getDefaultRenderer();
        if (renderer instanceof Component)
            javax.swing.SwingUtilities.updateComponentTreeUI((Component) renderer);
    }

    /**
     * Returns the look and feel key of the UI delegate.
     * @return "ColumnHeaderUI"
     */
    public String getUIClassID() {
        return uiClassID;
    }

    /** @return whether the header is held while scrolling */
    public boolean isHoldingEnabled() {
        return holdingEnabled;
    }

    /** @param holdingEnabled whether the header is held while scrolling */
    public void setHoldingEnabled(boolean holdingEnabled) {
        this.holdingEnabled = holdingEnabled;
    }

    /**
     * Tells whether the height was set explicitly (then the UI keeps the current height).
     * @return true if set
     */
    public boolean isHeightSet() {
        return heightSet;
    }

    /**
     * Sets the height of the header explicitly.
     * @param height the height in pixels
     */
    public void setHeaderHeight(int height) {
        heightSet = true;
        setSize(getWidth(), height);
        resizeAndRepaint();
    }

    /**
     * Returns the preferred widths of the given view columns: the widest of
     * the header cell and the first {@link #cellsToSizeCount} body cells.
     * @param viewColumns the view column indices
     * @return the widths, one per given column (an empty array if none can be computed)
     */
    public int[] calculatePreferredWidthForColumns(int[] viewColumns) {
        JTable table = getTable();
        if (viewColumns == null || table == null)
            return new int[0];
        int rows = table.getRowCount();
        if (cellsToSizeCount >= 0)
            rows = Math.min(rows, cellsToSizeCount);
        int margin = getColumnModel().getColumnMargin();
        int[] widths = new int[viewColumns.length];
        for (int i = 0; i < viewColumns.length; i++) {
            int column = viewColumns[i];
            TableColumn tc = getColumnModel().getColumn(column);
            TableCellRenderer hr = tc.getHeaderRenderer() != null ? tc.getHeaderRenderer() : getDefaultRenderer();
            int width = hr.getTableCellRendererComponent(table, tc.getHeaderValue(), false, false, -1, column).getPreferredSize().width;
            for (int row = 0; row < rows; row++) {
                Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                width = Math.max(width, c.getPreferredSize().width);
            }
            widths[i] = width + margin;
        }
        return widths;
    }

    /**
     * Sizes one view column to its preferred width.
     * @param column the view column
     */
    public void sizeColumnToFit(int column) {
        if (column < 0 || column >= getColumnModel().getColumnCount())
            return;
        int[] widths = calculatePreferredWidthForColumns(new int[] { column });
        if (widths.length > 0 && widths[0] > 0) {
            TableColumn tc = getColumnModel().getColumn(column);
            tc.setPreferredWidth(widths[0]);
            tc.setWidth(widths[0]);
        }
        resizeAndRepaint();
    }

    /**
     * Sizes the columns after {@link #lastColumnSized} to their preferred widths.
     */
    public void sizeColumnsToFit() {
        int count = getColumnModel().getColumnCount();
        int first = Math.max(0, lastColumnSized + 1);
        if (first >= count) {
            if (lastColumnSized >= count)
                lastColumnSized = count - 1;
            return;
        }
        int[] columns = new int[count - first];
        for (int i = 0; i < columns.length; i++)
            columns[i] = first + i;
        int[] widths = calculatePreferredWidthForColumns(columns);
        for (int i = 0; i < widths.length; i++) {
            if (widths[i] > 0) {
                TableColumn tc = getColumnModel().getColumn(columns[i]);
                tc.setPreferredWidth(widths[i]);
                tc.setWidth(widths[i]);
            }
        }
        if (widths.length > 0)
            lastColumnSized = count - 1;
        resizeAndRepaint();
    }
}
