package com.ralnoro.swing.visuals.tableview;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.SwingActionProviderViewInterface;
import com.ralnoro.actionprovider.support.SwingViewerSupport;
import com.ralnoro.collection.ContentsChangedEvent;
import com.ralnoro.collection.ContentsChangedListener;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.util.Log;

/**
 * A JTable with a row header ({@link RowHeader}), a column header
 * ({@link ColumnHeader}) and a corner ({@link OriginComponent}), which it
 * puts into its enclosing scroll pane itself.
 * <p>
 * <b>Current cell.</b> The table keeps a current cell that may also lie in a
 * header: body cells have row, column &gt;= 0; a negative row is a column
 * header level (-1 the level next to the body), a negative column a row
 * header level; both negative is a title cell of the corner.
 * <p>
 * <b>Selection.</b> Three selection models work together:
 * <ul>
 * <li>the row selection is the selection model of the row model
 * ({@link #getRowModel()}); {@link #getSelectedRow()}, {@link #isRowSelected},
 * {@link #setRowSelectionInterval} and the row header use it;</li>
 * <li>the column selection is the column model's selection model;</li>
 * <li>{@link #getSelectionModel()} holds single selected body cells as ordinals
 * (row * columnCount + column, a {@link CellSelectionModel}); it is used when
 * cell selection is enabled.</li>
 * </ul>
 * {@link #changeSelection} with a column of -1 selects the given row header
 * ordinal, with a row of -1 the given column header ordinal.
 */
public class TableView extends JTable implements ContentsChangedListener, SwingActionProviderViewInterface {
    private static final String uiClassID = "TableViewUI";

    /** True once the TableView part of the construction is done. */
    protected boolean tableInitialized;
    /** Whether the columns were sized to their contents. */
    protected boolean columnsSized;
    /** Re-entrancy guard while the current cell is changed and validated. */
    protected boolean changingCurrentCell;
    /** The row header. */
    protected RowHeader rowHeader;
    /** The corner component. */
    protected JComponent originComponent;
    /** The row model: row count and row selection. */
    protected TableRowModel rowModel;
    /** The current row. */
    protected int currentRow;
    /** The current column. */
    protected int currentColumn;
    /** Whether the row header is shown in the scroll pane. */
    protected boolean rowHeaderVisible = true;
    /** Whether the column header is shown in the scroll pane. */
    protected boolean columnHeaderVisible = true;
    /** Whether the popup menu is shown on the popup trigger. */
    protected boolean popupMenuEnabled = true;
    /** The viewer support: action provider, support type, action visibility, unique id. */
    protected SwingViewerSupport viewerSupport;
    /** The filters of the table areas, made by createDefaultActionProviderFilters(). */
    protected ActionSupportFilter dataCellFilter, rowHeaderFilter, columnHeaderFilter, titleFilter, toolbarFilter;
    /** The TableColumns removed by {@link #hideColumn}. */
    protected List hiddenColumns = new ArrayList();
    /** The renderer areas set by {@link #setCellRenderer(int, int, int, int, int, int, TableCellRenderer)}, later ones win. */
    protected List rendererAreas = new ArrayList();

    private final javax.swing.event.ListSelectionListener rowSelectionListener = new javax.swing.event.ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            repaint();
            if (rowHeader != null)
                rowHeader.repaint();
        }
    };

    /** Creates an empty table view. */
    public TableView() {
        this(null, null, null);
    }

    /**
     * Creates a table view over a model.
     * @param model the table model
     */
    public TableView(TableModel model) {
        this(model, null, null);
    }

    /**
     * Creates a table view over a model and a column model.
     * @param model the table model
     * @param columnModel the column model
     */
    public TableView(TableModel model, TableColumnModel columnModel) {
        this(model, columnModel, null);
    }

    /**
     * Creates a table view over a model, a column model and a cell selection model.
     * @param model the table model, null for the default one
     * @param columnModel the column model, null for the default one
     * @param selectionModel the cell selection model, null for a {@link CellSelectionModel}
     */
    public TableView(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
        super(model, columnModel, selectionModel);
        initializeTableView();
    }

    /**
     * Creates a table view of empty cells.
     * @param rows the number of rows
     * @param columns the number of columns
     */
    public TableView(int rows, int columns) {
        super(rows, columns);
        initializeTableView();
    }

    /**
     * Creates a table view over vectors of row data.
     * @param rowData the rows (vectors of values)
     * @param columnNames the column names
     */
    public TableView(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
        initializeTableView();
    }

    /**
     * Creates a table view over an array of row data.
     * @param rowData the rows
     * @param columnNames the column names
     */
    public TableView(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        initializeTableView();
    }

    private void initializeTableView() {
        if (rowModel == null)
            setRowModel(createDefaultRowModel());
        setRowHeader(createDefaultRowHeader());
        setOriginComponent(createDefaultOriginComponent());
        createDefaultViewerSupport();
        createDefaultActionProviderFilters();
        tableInitialized = true;
    }

    /**
     * Creates the viewer support of the popup actions. Called once at construction.
     */
    public void createDefaultViewerSupport() {
        viewerSupport = new SwingViewerSupport(this);
    }

    /**
     * Creates the action filters of the table areas. Called once at construction, after
     * {@link #createDefaultViewerSupport()}.
     */
    public void createDefaultActionProviderFilters() {
        dataCellFilter = new ActionSupportFilter(getActionSupportType(), "DATA_CELL_AREA", this);
        rowHeaderFilter = new ActionSupportFilter(getActionSupportType(), "ROW_HEADER_AREA", this);
        columnHeaderFilter = new ActionSupportFilter(getActionSupportType(), "COLUMN_HEADER_AREA", this);
        titleFilter = new ActionSupportFilter(getActionSupportType(), "TITLE_AREA", this);
        toolbarFilter = new ActionSupportFilter(getActionSupportType(), "TOOLBAR_AREA", this);
    }

    /**
     * Resets the UI delegate from the current look and feel.
     */
    public void updateUI() {
        if (!UIManager.getDefaults().containsKey(uiClassID))
            UIManager.put(uiClassID, "com.ralnoro.swing.visuals.tableview.BasicTableViewUI");
        super.updateUI();
        if (rowHeader != null)
            javax.swing.SwingUtilities.updateComponentTreeUI(rowHeader);
        if (originComponent != null)
            javax.swing.SwingUtilities.updateComponentTreeUI(originComponent);
    }

    /**
     * Returns the look and feel key of the UI delegate.
     * @return "TableViewUI"
     */
    public String getUIClassID() {
        return uiClassID;
    }

    // ------------------------------------------------------------------ parts

    /** @return a {@link CellSelectionModel} over this table */
    protected ListSelectionModel createDefaultSelectionModel() {
        return new CellSelectionModel(this);
    }

    /** @return a {@link ColumnHeader} over the column model */
    protected JTableHeader createDefaultTableHeader() {
        return new ColumnHeader(columnModel);
    }

    /** @return a {@link DefaultTableRowModel} over this table */
    protected TableRowModel createDefaultRowModel() {
        return new DefaultTableRowModel(this);
    }

    /** @return a {@link RowHeader} over the row model */
    protected RowHeader createDefaultRowHeader() {
        return new RowHeader(getRowModel());
    }

    /** @return an {@link OriginComponent} of this table */
    protected JComponent createDefaultOriginComponent() {
        return new OriginComponent(this);
    }

    /**
     * Returns the row model.
     * @return the row model
     */
    public TableRowModel getRowModel() {
        return rowModel;
    }

    /**
     * Sets the row model; its selection model becomes the row selection.
     * @param rowModel the row model
     */
    public void setRowModel(TableRowModel rowModel) {
        TableRowModel old = this.rowModel;
        if (old != null && old.getSelectionModel() != null)
            old.getSelectionModel().removeListSelectionListener(rowSelectionListener);
        this.rowModel = rowModel;
        if (rowModel != null && rowModel.getSelectionModel() != null)
            rowModel.getSelectionModel().addListSelectionListener(rowSelectionListener);
        if (rowHeader != null)
            rowHeader.setRowModel(rowModel);
        firePropertyChange("rowModel", old, rowModel);
        repaint();
    }

    /**
     * Returns the row header.
     * @return the row header, or null
     */
    public RowHeader getRowHeader() {
        return rowHeader;
    }

    /**
     * Sets the row header and makes this table its table.
     * @param header the row header, or null
     */
    public void setRowHeader(RowHeader header) {
        RowHeader old = rowHeader;
        if (old == header)
            return;
        if (old != null)
            old.setTable(null);
        rowHeader = header;
        if (header != null)
            header.setTable(this);
        updateScrollPaneHeaders();
        firePropertyChange("rowHeader", old, header);
    }

    /**
     * Returns the column header; the same object as {@link #getTableHeader()}.
     * @return the column header, or null
     */
    public JTableHeader getColumnHeader() {
        return getTableHeader();
    }

    /**
     * Returns the corner component.
     * @return the corner component, or null
     */
    public JComponent getOriginComponent() {
        return originComponent;
    }

    /**
     * Sets the corner component.
     * @param component the corner component, or null
     */
    public void setOriginComponent(JComponent component) {
        JComponent old = originComponent;
        if (old == component)
            return;
        originComponent = component;
        if (component instanceof OriginComponent && ((OriginComponent) component).getTable() != this)
            ((OriginComponent) component).setTable(this);
        updateScrollPaneHeaders();
        firePropertyChange("originComponent", old, component);
    }

    /** @return whether the row header is shown */
    public boolean isRowHeaderVisible() {
        return rowHeaderVisible;
    }

    /** @param visible whether the row header is shown */
    public void setRowHeaderVisible(boolean visible) {
        boolean old = rowHeaderVisible;
        rowHeaderVisible = visible;
        updateScrollPaneHeaders();
        firePropertyChange("rowHeaderVisible", old, visible);
    }

    /** @return whether the column header is shown */
    public boolean isColumnHeaderVisible() {
        return columnHeaderVisible;
    }

    /** @param visible whether the column header is shown */
    public void setColumnHeaderVisible(boolean visible) {
        boolean old = columnHeaderVisible;
        columnHeaderVisible = visible;
        updateScrollPaneHeaders();
        firePropertyChange("columnHeaderVisible", old, visible);
    }

    /** @return whether the popup menu is shown on the popup trigger */
    public boolean isPopupMenuEnabled() {
        return popupMenuEnabled;
    }

    /** @param enabled whether the popup menu is shown on the popup trigger */
    public void setPopupMenuEnabled(boolean enabled) {
        popupMenuEnabled = enabled;
    }

    // ------------------------------------------------------------------ scroll pane

    /**
     * Returns the scroll pane whose view this table is.
     * @return the scroll pane, or null
     */
    public JScrollPane getScrollPane() {
        Container parent = getParent();
        if (parent instanceof JViewport) {
            Container grand = parent.getParent();
            if (grand instanceof JScrollPane && ((JScrollPane) grand).getViewport().getView() == this)
                return (JScrollPane) grand;
        }
        return null;
    }

    /**
     * Returns the scroll position of the table in its viewport.
     * @return the view position, (0,0) outside a viewport
     */
    public Point getViewPosition() {
        if (getParent() instanceof JViewport)
            return ((JViewport) getParent()).getViewPosition();
        return new Point(0, 0);
    }

    /** @return the height of all rows in pixels */
    public int getCellAreaHeight() {
        int rows = getRowCount();
        if (rows == 0 || getColumnCount() == 0)
            return 0;
        Rectangle last = getCellRect(rows - 1, 0, true);
        return last.y + last.height;
    }

    /** @return the width of all columns in pixels */
    public int getCellAreaWidth() {
        return getColumnModel().getTotalColumnWidth();
    }

    /**
     * Installs the column header (as JTable does), the row header and the corner.
     */
    protected void configureEnclosingScrollPane() {
        super.configureEnclosingScrollPane();
        updateScrollPaneHeaders();
    }

    /**
     * Removes the headers and the corner from the scroll pane.
     */
    protected void unconfigureEnclosingScrollPane() {
        super.unconfigureEnclosingScrollPane();
        JScrollPane scrollPane = getScrollPane();
        if (scrollPane != null) {
            if (scrollPane.getRowHeader() != null && scrollPane.getRowHeader().getView() == rowHeader)
                scrollPane.setRowHeaderView(null);
            if (scrollPane.getCorner(ScrollPaneConstants.UPPER_LEADING_CORNER) == originComponent)
                scrollPane.setCorner(ScrollPaneConstants.UPPER_LEADING_CORNER, null);
        }
    }

    /**
     * Puts the visible headers and the corner into the enclosing scroll pane.
     */
    protected void updateScrollPaneHeaders() {
        JScrollPane scrollPane = getScrollPane();
        if (scrollPane == null)
            return;
        if (columnHeaderVisible)
            scrollPane.setColumnHeaderView(getTableHeader());
        else if (scrollPane.getColumnHeader() != null)
            scrollPane.setColumnHeader(null);
        if (rowHeaderVisible && rowHeader != null)
            scrollPane.setRowHeaderView(rowHeader);
        else if (scrollPane.getRowHeader() != null)
            scrollPane.setRowHeader(null);
        boolean corner = rowHeaderVisible && columnHeaderVisible && rowHeader != null && getTableHeader() != null;
        scrollPane.setCorner(ScrollPaneConstants.UPPER_LEADING_CORNER, corner ? originComponent : null);
        scrollPane.revalidate();
        scrollPane.repaint();
    }

    // ------------------------------------------------------------------ model

    /**
     * Updates the row selection, the row header and the sizes after the model changed.
     * @param e the event
     */
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (rowModel == null)
            return;
        ListSelectionModel rows = rowModel.getSelectionModel();
        if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW
                || (e.getType() == TableModelEvent.UPDATE && e.getLastRow() == Integer.MAX_VALUE)) {
            rows.clearSelection();
            rows.setAnchorSelectionIndex(-1);
            rows.setLeadSelectionIndex(-1);
            if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                columnsSized = false;
                if (getTableHeader() instanceof ColumnHeader)
                    ((ColumnHeader) getTableHeader()).lastColumnSized = -1;
            }
        } else if (e.getType() == TableModelEvent.INSERT && e.getFirstRow() >= 0) {
            rows.insertIndexInterval(e.getFirstRow(), e.getLastRow() - e.getFirstRow() + 1, true);
        } else if (e.getType() == TableModelEvent.DELETE && e.getFirstRow() >= 0) {
            rows.removeIndexInterval(e.getFirstRow(), e.getLastRow());
        }
        if (rowHeader != null)
            rowHeader.resizeAndRepaint();
    }

    /**
     * Called when the contents of a source this table listens to changed: the
     * whole table (structure included) is refreshed.
     * @param event the event
     */
    public void contentsChanged(ContentsChangedEvent event) {
        if (getModel() instanceof AbstractTableModel)
            ((AbstractTableModel) getModel()).fireTableStructureChanged();
        else
            tableChanged(new TableModelEvent(getModel(), TableModelEvent.HEADER_ROW));
    }

    /**
     * Creates the columns from the model; columns hidden before are forgotten.
     */
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        if (hiddenColumns != null)
            hiddenColumns.clear();
    }

    /**
     * Hides the column of a model column (removes it from the column model).
     * Hiding a hidden column does nothing.
     * @param modelColumn the model column index
     */
    public void hideColumn(int modelColumn) {
        TableColumnModel cm = getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            TableColumn column = cm.getColumn(i);
            if (column.getModelIndex() == modelColumn) {
                cm.removeColumn(column);
                hiddenColumns.add(column);
                return;
            }
        }
    }

    /**
     * Returns the hidden columns.
     * @return the list of hidden TableColumns
     */
    public List getHiddenColumns() {
        return hiddenColumns;
    }

    // ------------------------------------------------------------------ renderers

    /**
     * Sets a renderer for an area of model cells. All indices are 1-based;
     * an end of -1 means "to the last row/column".
     * @param startRow first model row
     * @param endRow last model row, or -1
     * @param rowStep every rowStep-th row
     * @param startColumn first model column
     * @param endColumn last model column, or -1
     * @param columnStep every columnStep-th column
     * @param renderer the renderer; later areas win over earlier ones
     */
    public void setCellRenderer(int startRow, int endRow, int rowStep, int startColumn, int endColumn, int columnStep,
            TableCellRenderer renderer) {
        rendererAreas.add(new Object[] { new int[] { startRow, endRow, Math.max(1, rowStep), startColumn, endColumn,
            Math.max(1, columnStep) }, renderer });
        repaint();
    }

    /**
     * Returns the renderer of the last area that covers the cell, else JTable's.
     * @param row the view row
     * @param column the view column
     * @return the renderer
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        if (!rendererAreas.isEmpty()) {
            int r = convertRowIndexToModel(row) + 1;
            int c = convertColumnIndexToModel(column) + 1;
            for (int i = rendererAreas.size() - 1; i >= 0; i--) {
                Object[] entry = (Object[]) rendererAreas.get(i);
                int[] a = (int[]) entry[0];
                if (covers(a[0], a[1], a[2], r) && covers(a[3], a[4], a[5], c))
                    return (TableCellRenderer) entry[1];
            }
        }
        return super.getCellRenderer(row, column);
    }

    private static boolean covers(int start, int end, int step, int index) {
        return index >= start && (end == -1 || index <= end) && (index - start) % step == 0;
    }

    // ------------------------------------------------------------------ current cell

    /** @return the current row (negative for a column header level) */
    public int getCurrentRow() {
        return currentRow;
    }

    /** @return the current column (negative for a row header level) */
    public int getCurrentColumn() {
        return currentColumn;
    }

    /**
     * Sets the current row (negative rows are column header levels).
     * @param row the row
     */
    public void setCurrentRow(int row) {
        int oldRow = currentRow;
        currentRow = row;
        changeCurrentCell(oldRow, currentColumn);
    }

    /**
     * Sets the current column (negative columns are row header levels).
     * @param column the column
     */
    public void setCurrentColumn(int column) {
        int oldColumn = currentColumn;
        currentColumn = column;
        changeCurrentCell(currentRow, oldColumn);
    }

    private void changeCurrentCell(int oldRow, int oldColumn) {
        if (changingCurrentCell)
            return;
        changingCurrentCell = true;
        try {
            validateCurrentCell();
        } finally {
            changingCurrentCell = false;
        }
        if (oldRow != currentRow || oldColumn != currentColumn) {
            repaintCells(oldRow, currentRow, oldColumn, currentColumn);
            firePropertyChange("currentCell", new Point(oldColumn, oldRow), new Point(currentColumn, currentRow));
        }
    }

    /**
     * Keeps the current cell inside the table: body rows/columns are clipped
     * to the last one; header coordinates are clipped to one header level.
     */
    protected void validateCurrentCell() {
        int row = currentRow;
        int column = currentColumn;
        if (row != Integer.MAX_VALUE && row >= getRowCount())
            row = getRowCount() - 1;
        if (column != Integer.MAX_VALUE && column >= getColumnCount())
            column = getColumnCount() - 1;
        row = Math.max(row, -1);
        column = Math.max(column, -1);
        currentRow = row;
        currentColumn = column;
    }

    /**
     * Repaints the area of the current cell.
     */
    protected void repaintCurrentCell() {
        repaintCell(currentRow, currentColumn);
    }

    /**
     * Repaints the cells (row1, col1) and (row2, col2).
     * @param row1 row of the first cell
     * @param row2 row of the second cell
     * @param col1 column of the first cell
     * @param col2 column of the second cell
     */
    protected void repaintCells(int row1, int row2, int col1, int col2) {
        repaintCell(row1, col1);
        repaintCell(row2, col2);
    }

    private void repaintCell(int row, int column) {
        if (row == Integer.MAX_VALUE || column == Integer.MAX_VALUE)
            return;
        if (row >= 0 && column >= 0)
            repaint(getCellRect(row, column, true));
        else if (row < 0 && column >= 0) {
            if (getTableHeader() != null)
                getTableHeader().repaint();
        } else if (column < 0 && row >= 0) {
            if (rowHeader != null)
                rowHeader.repaint();
        } else if (originComponent != null)
            originComponent.repaint();
    }

    // ------------------------------------------------------------------ selection

    private ListSelectionModel rowSelection() {
        return (rowModel == null) ? null : rowModel.getSelectionModel();
    }

    private static void changeSelectionModel(ListSelectionModel sm, int index, boolean toggle, boolean extend) {
        if (toggle && extend) {
            int anchor = sm.getAnchorSelectionIndex();
            if (anchor == -1)
                anchor = index;
            if (sm.isSelectedIndex(anchor))
                sm.addSelectionInterval(anchor, index);
            else
                sm.removeSelectionInterval(anchor, index);
        } else if (toggle) {
            if (sm.isSelectedIndex(index))
                sm.removeSelectionInterval(index, index);
            else
                sm.addSelectionInterval(index, index);
        } else if (extend) {
            int anchor = sm.getAnchorSelectionIndex();
            sm.setSelectionInterval(anchor == -1 ? index : anchor, index);
        } else
            sm.setSelectionInterval(index, index);
    }

    /**
     * Changes the selection like JTable does, and moves the current cell there.
     * With row &gt;= 0 and column &gt;= 0 a body cell is selected (as a cell
     * ordinal when cell selection is enabled, else as row and column);
     * with column == -1, row is a row header ordinal; with row == -1, column is a
     * column header ordinal.
     * @param row the row, or row header ordinal, or -1
     * @param column the column, or column header ordinal, or -1
     * @param toggle whether to toggle the cell
     * @param extend whether to extend the selection from the anchor
     */
    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        ListSelectionModel rows = rowSelection();
        ListSelectionModel columns = getColumnModel().getSelectionModel();
        int rowCount = getRowCount();
        int columnCount = getColumnCount();
        boolean clearOthers = !toggle && !extend;
        if (row >= 0 && column >= 0) {
            if (row >= rowCount || column >= columnCount)
                return;
            if (getCellSelectionEnabled()) {
                if (clearOthers) {
                    if (rows != null)
                        rows.clearSelection();
                    columns.clearSelection();
                }
                changeSelectionModel(getSelectionModel(), row * columnCount + column, toggle, extend);
            } else {
                changeSelectionModel(columns, column, toggle, extend);
                if (rows != null)
                    changeSelectionModel(rows, row, toggle, extend);
            }
            setCurrentColumn(column);
            setCurrentRow(row);
            if (getAutoscrolls())
                scrollRectToVisible(getCellRect(row, column, false));
        } else if (column == -1 && row >= 0 && rows != null && rowCount > 0) {
            if (clearOthers) {
                getSelectionModel().clearSelection();
                columns.clearSelection();
            }
            changeSelectionModel(rows, row, toggle, extend);
            setCurrentRow(row % rowCount);
            setCurrentColumn(-(row / rowCount) - 1);
        } else if (row == -1 && column >= 0 && columnCount > 0) {
            if (clearOthers) {
                getSelectionModel().clearSelection();
                if (rows != null)
                    rows.clearSelection();
            }
            changeSelectionModel(columns, column, toggle, extend);
            setCurrentColumn(column % columnCount);
            setCurrentRow(-(column / columnCount) - 1);
        }
    }

    /**
     * Tells whether a body cell is selected: by its ordinal, its row or its
     * column when cell selection is enabled, else like JTable.
     * @param row the view row
     * @param column the view column
     * @return true if selected
     */
    public boolean isCellSelected(int row, int column) {
        if (getCellSelectionEnabled())
            return getSelectionModel().isSelectedIndex(row * getColumnCount() + column) || isRowSelected(row)
                || isColumnSelected(column);
        if (getRowSelectionAllowed() && isRowSelected(row))
            return true;
        return getColumnSelectionAllowed() && isColumnSelected(column);
    }

    /** Repaints after a change of the cell selection. @param e the event */
    public void valueChanged(ListSelectionEvent e) {
        repaint();
    }

    /**
     * Repaints the body and the column header after a change of the column selection; its
     * events carry column header ordinals, not the columns JTable would repaint. @param e the event
     */
    public void columnSelectionChanged(ListSelectionEvent e) {
        repaint();
        if (getTableHeader() != null)
            getTableHeader().repaint();
    }

    /** @param row a row @return whether the row is selected in the row model */
    public boolean isRowSelected(int row) {
        ListSelectionModel rows = rowSelection();
        return rows != null && rows.isSelectedIndex(row);
    }

    /** @return the first selected row, or -1 */
    public int getSelectedRow() {
        ListSelectionModel rows = rowSelection();
        return (rows == null) ? -1 : rows.getMinSelectionIndex();
    }

    /** @return the selected rows in increasing order (row header ordinals beyond the rows are left out) */
    public int[] getSelectedRows() {
        ListSelectionModel rows = rowSelection();
        if (rows == null || rows.isSelectionEmpty())
            return new int[0];
        int min = rows.getMinSelectionIndex();
        int max = Math.min(rows.getMaxSelectionIndex(), getRowCount() - 1);
        if (max < min)
            return new int[0];
        int[] buffer = new int[max - min + 1];
        int n = 0;
        for (int i = min; i <= max; i++)
            if (rows.isSelectedIndex(i))
                buffer[n++] = i;
        int[] result = new int[n];
        System.arraycopy(buffer, 0, result, 0, n);
        return result;
    }

    /** @return the number of selected rows */
    public int getSelectedRowCount() {
        return getSelectedRows().length;
    }

    /** @return the number of selected body cells of the cell selection */
    public int getSelectedCellCount() {
        ListSelectionModel cells = getSelectionModel();
        if (cells instanceof CellSelectionModel)
            return ((CellSelectionModel) cells).getSelectedCount();
        int count = 0;
        for (int i = Math.max(0, cells.getMinSelectionIndex()); i <= cells.getMaxSelectionIndex(); i++)
            if (cells.isSelectedIndex(i))
                count++;
        return count;
    }

    /**
     * Selects the rows index0..index1 (the row selection only).
     * @param index0 one end
     * @param index1 the other end
     */
    public void setRowSelectionInterval(int index0, int index1) {
        checkRow(index0);
        checkRow(index1);
        rowSelection().setSelectionInterval(index0, index1);
    }

    /**
     * Adds the rows index0..index1 to the row selection.
     * @param index0 one end
     * @param index1 the other end
     */
    public void addRowSelectionInterval(int index0, int index1) {
        checkRow(index0);
        checkRow(index1);
        rowSelection().addSelectionInterval(index0, index1);
    }

    /**
     * Removes the rows index0..index1 from the row selection.
     * @param index0 one end
     * @param index1 the other end
     */
    public void removeRowSelectionInterval(int index0, int index1) {
        checkRow(index0);
        checkRow(index1);
        rowSelection().removeSelectionInterval(index0, index1);
    }

    private void checkRow(int row) {
        if (row < 0 || row >= getRowCount())
            throw new IllegalArgumentException("Row index out of range");
    }

    /**
     * Selects the rectangle of cells between two corners and makes the second one current.
     * @param row0 row of the first corner
     * @param column0 column of the first corner
     * @param row1 row of the second corner
     * @param column1 column of the second corner
     */
    public void setCellSelectionInterval(int row0, int column0, int row1, int column1) {
        int columnCount = getColumnCount();
        if (getCellSelectionEnabled()) {
            getSelectionModel().setSelectionInterval(row0 * columnCount + column0, row1 * columnCount + column1);
        } else {
            setRowSelectionInterval(row0, row1);
            setColumnSelectionInterval(column0, column1);
        }
        setCurrentColumn(column1);
        setCurrentRow(row1);
    }

    /** Clears the cell, row and column selections. */
    public void clearSelection() {
        super.clearSelection();
        if (rowSelection() != null)
            rowSelection().clearSelection();
    }

    /** Selects all rows and columns (and all cells when cell selection is enabled). */
    public void selectAll() {
        if (isEditing())
            removeEditor();
        int rows = getRowCount();
        int columns = getColumnCount();
        if (rows > 0 && columns > 0) {
            rowSelection().setSelectionInterval(0, rows - 1);
            getColumnModel().getSelectionModel().setSelectionInterval(0, columns - 1);
            if (getCellSelectionEnabled())
                getSelectionModel().setSelectionInterval(0, rows * columns - 1);
        }
    }

    // ------------------------------------------------------------------ popup

    /** @return the action support type of this viewer */
    public String getActionSupportType() {
        return viewerSupport.getActionSupportType();
    }

    /**
     * Sets the action support type; the area filters are made again for the new type.
     * @param type the action support type of this viewer
     */
    public void setActionSupportType(String type) {
        String old = viewerSupport.getActionSupportType();
        viewerSupport.setActionSupportType(type);
        if (tableInitialized)
            createDefaultActionProviderFilters();
        firePropertyChange("actionSupportType", old, type);
    }

    /** @return the action provider of the popup actions, or null */
    public SwingActionProvider getActionProvider() {
        return viewerSupport.getActionProvider();
    }

    /** @param provider the action provider of the popup actions */
    public void setActionProvider(SwingActionProvider provider) {
        viewerSupport.setActionProvider(provider);
    }

    /**
     * Shows or hides an action type in an area of this table.
     * @param area the area type
     * @param actionType the action type
     * @param visible false to hide it
     */
    public void setActionVisible(String area, String actionType, boolean visible) {
        viewerSupport.setActionVisible(area, actionType, visible);
    }

    /**
     * @param area the area type
     * @param actionType the action type
     * @return false if the action type is hidden in the area of this table
     */
    public boolean isActionVisible(String area, String actionType) {
        return viewerSupport.isActionVisible(area, actionType);
    }

    /** @return the id of this table chosen by the application, or null */
    public Object getUniqueId() {
        return viewerSupport.getUniqueId();
    }

    /** @param id an id of this table chosen by the application */
    public void setUniqueId(Object id) {
        viewerSupport.setUniqueId(id);
    }

    /** @return the area types the support of this table offers */
    public Collection listAreaTypes() {
        return viewerSupport.listAreaTypes();
    }

    /**
     * @param area an area type
     * @return the action types the support of this table offers in the area
     */
    public Collection listActionTypes(String area) {
        return viewerSupport.listActionTypes(area);
    }

    /** @return the tool bar filter with its attributes set */
    protected ActionSupportFilter configureToolBarActionFilter() {
        setAttributes(toolbarFilter, Integer.MAX_VALUE, Integer.MAX_VALUE);
        return toolbarFilter;
    }

    /**
     * @param row the row
     * @param col the column (negative: a row header level)
     * @return the row header filter with its attributes set
     */
    protected ActionSupportFilter configureRowHeaderActionFilter(int row, int col) {
        setAttributes(rowHeaderFilter, row, col);
        return rowHeaderFilter;
    }

    /**
     * @param row the row (negative: a column header level)
     * @param col the column
     * @return the column header filter with its attributes set
     */
    protected ActionSupportFilter configureColumnHeaderActionFilter(int row, int col) {
        setAttributes(columnHeaderFilter, row, col);
        return columnHeaderFilter;
    }

    /**
     * @param row the row (negative)
     * @param col the column (negative)
     * @return the title filter with its attributes set
     */
    protected ActionSupportFilter configureTitleActionFilter(int row, int col) {
        setAttributes(titleFilter, row, col);
        return titleFilter;
    }

    /**
     * @param row the row (Integer.MAX_VALUE: below the rows)
     * @param col the column (Integer.MAX_VALUE: right of the columns)
     * @return the data cell filter with its attributes set
     */
    protected ActionSupportFilter configureDataCellActionFilter(int row, int col) {
        setAttributes(dataCellFilter, row, col);
        return dataCellFilter;
    }

    private void setAttributes(ActionSupportFilter filter, int row, int col) {
        try {
            filter.setAttribute("table", this);
            filter.setAttribute("model", getModel());
            filter.setAttribute("row", Integer.valueOf(row >= 0 && row < getRowCount() ? row : Integer.MAX_VALUE));
            filter.setAttribute("modelColumn", Integer.valueOf(col >= 0 && col < getColumnCount()
                ? convertColumnIndexToModel(col) : Integer.MAX_VALUE));
        } catch (AttributeSetException e) {
            Log.getInstance(TableView.class.getName()).error(e);
        }
    }

    /**
     * Shows the popup menu for a point in table coordinates (negative x: row
     * header, negative y: column header; both: the corner).
     * @param loc the point
     */
    public void showPopup(Point loc) {
        int r;
        int c;
        if (loc.y < 0)
            r = -1;
        else {
            r = rowAtPoint(loc);
            if (r == -1)
                r = Integer.MAX_VALUE;
        }
        if (loc.x < 0)
            c = -1;
        else {
            c = columnAtPoint(loc);
            if (c == -1)
                c = Integer.MAX_VALUE;
        }
        showPopup(r, c, loc);
    }

    /**
     * Shows the popup menu for a cell, at the cell.
     * @param r the row (negative: column header)
     * @param c the column (negative: row header)
     */
    public void showPopup(int r, int c) {
        Point loc;
        if (r >= 0 && c >= 0 && r < getRowCount() && c < getColumnCount())
            loc = getCellRect(r, c, false).getLocation();
        else if (r < 0 && c >= 0 && c < getColumnCount())
            loc = new Point(getCellRect(0, c, false).x, -1);
        else if (c < 0 && r >= 0 && r < getRowCount())
            loc = new Point(-1, getCellRect(r, 0, false).y);
        else
            loc = new Point(-1, -1);
        showPopup(r, c, loc);
    }

    /**
     * Shows the popup menu of a cell at a point.
     * @param r the row (negative: column header; Integer.MAX_VALUE: below the rows)
     * @param c the column (negative: row header; Integer.MAX_VALUE: right of the columns)
     * @param loc the point in table coordinates
     */
    public void showPopup(int r, int c, Point loc) {
        if (!popupMenuEnabled || !isShowing())
            return;
        JPopupMenu menu = createPopupMenu(r, c);
        if (menu != null && menu.getComponentCount() > 0)
            menu.show(this, loc.x, loc.y);
    }

    /**
     * Creates the popup menu for a cell from the actions the provider offers for the
     * area of the cell (title, column header, row header or data cell); null for none.
     * @param r the row
     * @param c the column
     * @return the menu, or null
     */
    protected JPopupMenu createPopupMenu(int r, int c) {
        SwingActionProvider provider = getActionProvider();
        if (provider == null)
            return null;
        ActionSupportFilter filter;
        if (r < 0 && c < 0)
            filter = configureTitleActionFilter(r, c);
        else if (r < 0)
            filter = configureColumnHeaderActionFilter(r, c);
        else if (c < 0)
            filter = configureRowHeaderActionFilter(r, c);
        else
            filter = configureDataCellActionFilter(r, c);   // also r or c == Integer.MAX_VALUE (outside the cells)
        ActionList actions = (filter == null) ? null : provider.getActions(filter);
        if (actions == null)
            return null;
        JPopupMenu menu = new JPopupMenu();
        addMenuItems(menu, actions);
        return menu;
    }

    /**
     * Adds the elements of an action list to a menu: actions as items,
     * separators, nested lists as sub-menus.
     */
    private static void addMenuItems(JComponent menu, com.ralnoro.swing.util.ActionList actions) {
        for (Iterator it = actions.getActions().iterator(); it.hasNext();) {
            Object element = it.next();
            if (element == ActionList.SEPARATOR) {
                if (menu instanceof JMenu)
                    ((JMenu) menu).addSeparator();
                else
                    ((JPopupMenu) menu).addSeparator();
            } else if (element instanceof com.ralnoro.swing.util.ActionList) {
                com.ralnoro.swing.util.ActionList list = (com.ralnoro.swing.util.ActionList) element;
                JMenu subMenu = new JMenu(list.getName());
                addMenuItems(subMenu, list);
                subMenu.setEnabled(list.isEnabled());
                menu.add(subMenu);
            } else if (menu instanceof JMenu)
                ((JMenu) menu).add((javax.swing.Action) element);
            else
                ((JPopupMenu) menu).add((javax.swing.Action) element);
        }
    }
}
