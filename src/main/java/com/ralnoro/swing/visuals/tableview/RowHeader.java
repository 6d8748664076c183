package com.ralnoro.swing.visuals.tableview;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import com.ralnoro.table.StaticRowLabelInterface;
import com.ralnoro.util.Log;

/**
 * The vertical counterpart of a JTableHeader: shows one label a row at the
 * left of a {@link TableView} (in the row header of its scroll pane). Rows
 * can be resized with the mouse; clicking a label selects the row.
 */
public class RowHeader extends JComponent {
    private static final String uiClassID = "RowHeaderUI";

    /** The table this header belongs to. */
    protected TableView table;
    /** The row model: row count and row selection. */
    protected TableRowModel rowModel;
    /** Whether rows may be reordered by dragging (not supported by the basic UI). */
    protected boolean reorderingAllowed;
    /** Whether rows may be resized by dragging their bottom edge. */
    protected boolean resizingAllowed;
    /** Whether the header is held (frozen) while scrolling. */
    protected boolean holdingEnabled;
    /** Number of cells of a row used to size it; below 0 all cells are used. */
    protected int cellsToSizeCount;
    /** The renderer of the row labels. */
    protected TableCellRenderer defaultRenderer;
    /** The row being resized, or -1. */
    protected int resizingRow = -1;
    /** The row being dragged, or -1. */
    protected int draggedRow = -1;
    /** The distance the dragged row was moved. */
    protected int draggedDistance;
    /** True once the width was set explicitly by {@link #setHeaderWidth}. */
    protected boolean widthSet;

    /**
     * Creates a row header over the given row model.
     * @param rowModel the row model, may be null
     */
    public RowHeader(TableRowModel rowModel) {
        this.rowModel = rowModel;
        initializeLocalVars();
        updateUI();
    }

    /**
     * Sets the default values of the fields.
     */
    protected void initializeLocalVars() {
        setOpaque(true);
        reorderingAllowed = false;
        resizingAllowed = true;
        holdingEnabled = false;
        cellsToSizeCount = 100;
        defaultRenderer = createDefaultRenderer();
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    /**
     * Creates the renderer of the row labels: a label drawn like a column header cell.
     * @return the renderer
     */
    protected TableCellRenderer createDefaultRenderer() {
        return new HeaderCellRenderer();
    }

    /**
     * Resets the UI delegate from the current look and feel.
     */
    public void updateUI() {
        if (!UIManager.getDefaults().containsKey(uiClassID))
            UIManager.put(uiClassID, "com.ralnoro.swing.visuals.tableview.BasicRowHeaderUI");
        setUI((RowHeaderUI) UIManager.getUI(this));
        if (defaultRenderer instanceof JComponent)
            ((JComponent) defaultRenderer).updateUI();
        resizeAndRepaint();
    }

    /**
     * Sets the UI delegate.
     * @param ui the delegate
     */
    public void setUI(RowHeaderUI ui) {
        super.setUI(ui);
    }

    /**
     * Returns the UI delegate.
     * @return the delegate
     */
    public RowHeaderUI getUI() {
        return (RowHeaderUI) ui;
    }

    /**
     * Returns the look and feel key of the UI delegate.
     * @return "RowHeaderUI"
     */
    public String getUIClassID() {
        return uiClassID;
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
     * Returns the row model.
     * @return the row model
     */
    public TableRowModel getRowModel() {
        return rowModel;
    }

    /**
     * Sets the row model.
     * @param rowModel the row model
     */
    public void setRowModel(TableRowModel rowModel) {
        TableRowModel old = this.rowModel;
        this.rowModel = rowModel;
        firePropertyChange("rowModel", old, rowModel);
        resizeAndRepaint();
    }

    /**
     * Returns the label of a row: the model's static row label if it has
     * them, else the 1-based row number.
     * @param row the view row
     * @return the label
     */
    public Object getValueAt(int row) {
        if (table != null) {
            TableModel model = table.getModel();
            if (model instanceof StaticRowLabelInterface) {
                try {
                    StaticRowLabelInterface labels = (StaticRowLabelInterface) model;
                    if (labels.isRowLabelsSupported()) {
                        Object[] label = labels.getRowLabels(table.convertRowIndexToModel(row), 1);
                        if (label != null && label.length > 0)
                            return label[0];
                    }
                } catch (Exception e) {
                    Log.getInstance(RowHeader.class.getName()).error(e);
                }
            }
        }
        return Integer.valueOf(row + 1);
    }

    /**
     * Returns the row at a point of this header.
     * @param point the point in header coordinates
     * @return the row, or -1
     */
    public int rowAtPoint(Point point) {
        if (table == null)
            return -1;
        return table.rowAtPoint(new Point(0, point.y));
    }

    /**
     * Returns the rectangle of a row's label.
     * @param row the row
     * @return the rectangle in header coordinates
     */
    public Rectangle getHeaderRect(int row) {
        if (table == null || row < 0 || row >= table.getRowCount())
            return new Rectangle();
        Rectangle cell = table.getCellRect(row, 0, true);
        return new Rectangle(0, cell.y, getWidth(), cell.height);
    }

    /**
     * Returns the height a row would like: the largest preferred height of its
     * label and of its first {@link #cellsToSizeCount} cells.
     * @param row the row
     * @return the height, or -1 to leave the row unchanged
     */
    public int calculatePreferredHeightForRow(int row) {
        if (table == null || row < 0 || row >= table.getRowCount())
            return -1;
        int height = -1;
        TableCellRenderer renderer = getDefaultRenderer();
        if (renderer != null) {
            Component c = renderer.getTableCellRendererComponent(table, getValueAt(row), false, false, row, -1);
            height = c.getPreferredSize().height;
        }
        int columns = table.getColumnCount();
        if (cellsToSizeCount >= 0)
            columns = Math.min(columns, cellsToSizeCount);
        for (int column = 0; column < columns; column++) {
            Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            height = Math.max(height, c.getPreferredSize().height);
        }
        return height;
    }

    /**
     * Sizes one row to its preferred height.
     * @param row the row
     */
    public void sizeRowToFit(int row) {
        int height = calculatePreferredHeightForRow(row);
        if (height > 0 && table != null && table.getRowHeight(row) != height)
            table.setRowHeight(row, height);
    }

    /**
     * Sizes the rows first..last to their preferred heights.
     * @param first the first row
     * @param last the last row
     * @param repaint whether to resize and repaint the header afterwards
     */
    public void sizeRowsToFit(int first, int last, boolean repaint) {
        if (table == null)
            return;
        int end = Math.min(last, table.getRowCount() - 1);
        for (int row = Math.max(0, first); row <= end; row++)
            sizeRowToFit(row);
        if (repaint)
            resizeAndRepaint();
    }

    /**
     * Sizes rows to their preferred heights.
     * @param allRows true for all rows, false for the rows visible in the scroll pane
     * @param repaint whether to resize and repaint the header afterwards
     */
    public void sizeRowsToFit(boolean allRows, boolean repaint) {
        if (table == null)
            return;
        int first = 0;
        int last = table.getRowCount() - 1;
        if (!allRows && table.getParent() != null) {
            Rectangle visible = table.getVisibleRect();
            first = Math.max(0, table.rowAtPoint(visible.getLocation()));
            int l = table.rowAtPoint(new Point(visible.x, visible.y + visible.height - 1));
            if (l >= 0)
                last = l;
        }
        sizeRowsToFit(first, last, repaint);
    }

    /**
     * Returns the label renderer.
     * @return the renderer
     */
    public TableCellRenderer getDefaultRenderer() {
        return defaultRenderer;
    }

    /**
     * Sets the label renderer.
     * @param renderer the renderer
     */
    public void setDefaultRenderer(TableCellRenderer renderer) {
        defaultRenderer = renderer;
        resizeAndRepaint();
    }

    /**
     * Revalidates and repaints the header.
     */
    public void resizeAndRepaint() {
        revalidate();
        repaint();
    }

    /** @return whether rows may be resized */
    public boolean getResizingAllowed() {
        return resizingAllowed;
    }

    /** @param resizingAllowed whether rows may be resized */
    public void setResizingAllowed(boolean resizingAllowed) {
        this.resizingAllowed = resizingAllowed;
    }

    /** @return whether rows may be reordered */
    public boolean getReorderingAllowed() {
        return reorderingAllowed;
    }

    /** @param reorderingAllowed whether rows may be reordered */
    public void setReorderingAllowed(boolean reorderingAllowed) {
        this.reorderingAllowed = reorderingAllowed;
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
     * Tells whether the width was set explicitly (then the UI keeps the current width).
     * @return true if set
     */
    public boolean isWidthSet() {
        return widthSet;
    }

    /**
     * Sets the width of the header explicitly.
     * @param width the width in pixels
     */
    public void setHeaderWidth(int width) {
        widthSet = true;
        setSize(width, getHeight());
        resizeAndRepaint();
    }

    /** @return the row being resized, or -1 */
    public int getResizingRow() {
        return resizingRow;
    }

    /** @param row the row being resized, or -1 */
    public void setResizingRow(int row) {
        resizingRow = row;
    }

    /** @return the row being dragged, or -1 */
    public int getDraggedRow() {
        return draggedRow;
    }

    /** @param row the row being dragged, or -1 */
    public void setDraggedRow(int row) {
        draggedRow = row;
    }

    /** @return the distance the dragged row moved */
    public int getDraggedDistance() {
        return draggedDistance;
    }

    /** @param distance the distance the dragged row moved */
    public void setDraggedDistance(int distance) {
        draggedDistance = distance;
    }

    /**
     * Returns the tooltip of the label under the mouse (the renderer's), or the header's own.
     * @param event the mouse event
     * @return the tooltip text
     */
    public String getToolTipText(MouseEvent event) {
        int row = rowAtPoint(event.getPoint());
        if (row >= 0 && defaultRenderer != null) {
            Component c = defaultRenderer.getTableCellRendererComponent(table, getValueAt(row), false, false, row, -1);
            if (c instanceof JComponent) {
                String tip = ((JComponent) c).getToolTipText();
                if (tip != null)
                    return tip;
            }
        }
        return super.getToolTipText(event);
    }

    /**
     * A header-looking label renderer (the look and feel's table header colors, font and cell border).
     */
    static class HeaderCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, false, false, row, column);
            setForeground(UIManager.getColor("TableHeader.foreground"));
            setBackground(UIManager.getColor("TableHeader.background"));
            setFont(UIManager.getFont("TableHeader.font"));
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(CENTER);
            if (isSelected)
                setFont(getFont().deriveFont(java.awt.Font.BOLD));
            return this;
        }
    }
}
