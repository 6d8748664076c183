package com.ralnoro.swing.visuals.tableview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;

/**
 * A keyboard action of a {@link TableView} that moves the current cell by a
 * step and selects the new cell (or extends the selection to it). Cells are
 * addressed in the TableView way: body cells have row, column &gt;= 0; a
 * negative row is a column header level, a negative column a row header level.
 * The event source must be the TableView.
 */
public class NavigationalAction extends AbstractAction {
    /** The column step. */
    protected int dx;
    /** The row step. */
    protected int dy;
    /** Whether moving past the last column (row) wraps to the next row (column). */
    protected boolean wrap;
    /** Whether the selection is extended from the anchor to the new lead. */
    protected boolean extend;
    /** Whether the move stays inside the selection (Tab/Enter); kept for subclasses. */
    protected boolean inSelection;
    /** The lead cell while the action runs: the end an extending move moves. */
    protected int leadRow, leadColumn;
    /** The anchor cell while the action runs: the cell a plain move moves, fixed while extending. */
    protected int anchorRow, anchorColumn;

    /**
     * Creates a navigational action.
     * @param dx the column step
     * @param dy the row step
     * @param wrap whether moves wrap at the table edges
     * @param extend whether the selection is extended
     * @param inSelection whether moves stay inside the selection
     */
    public NavigationalAction(int dx, int dy, boolean wrap, boolean extend, boolean inSelection) {
        this.dx = dx;
        this.dy = dy;
        this.wrap = wrap;
        this.extend = extend;
        this.inSelection = inSelection;
    }

    /**
     * Moves the current cell of the source table and changes its selection.
     * @param e the event, whose source is the TableView
     */
    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof TableView))
            return;
        TableView table = (TableView) e.getSource();
        if (table.isEditing() && !table.getCellEditor().stopCellEditing())
            return;
        int rows = table.getRowCount();
        int columns = table.getColumnCount();
        if (rows == 0 || columns == 0)
            return;
        leadRow = table.getCurrentRow();
        leadColumn = table.getCurrentColumn();
        int stepX = dx;
        int stepY = dy;
        if (leadRow == Integer.MAX_VALUE || leadColumn == Integer.MAX_VALUE) {
            leadRow = 0;
            leadColumn = 0;
            stepX = 0;
            stepY = 0;
        }
        loadAnchor(table, rows, columns);
        if (extend) {
            moveWithinTableRange(table, stepX, stepY, true);
            moveWithinTableRange(table, 0, 0, false);
        } else {
            // A plain move moves the anchor (which may enter the headers), and the lead follows it.
            moveWithinTableRange(table, stepX, stepY, false);
            leadRow = anchorRow;
            leadColumn = anchorColumn;
        }
        table.setCurrentColumn(leadColumn);
        table.setCurrentRow(leadRow);
        if (extend) {
            select(table, anchorRow, anchorColumn, false, false, rows, columns);
            select(table, leadRow, leadColumn, false, true, rows, columns);
        } else
            select(table, leadRow, leadColumn, false, false, rows, columns);
        if (leadRow >= 0 && leadColumn >= 0)
            table.scrollRectToVisible(table.getCellRect(leadRow, leadColumn, false));
    }

    private void loadAnchor(TableView table, int rows, int columns) {
        anchorRow = leadRow;
        anchorColumn = leadColumn;
        if (!extend)
            return;
        if (leadRow >= 0 && leadColumn >= 0) {
            if (table.getCellSelectionEnabled()) {
                int a = table.getSelectionModel().getAnchorSelectionIndex();
                if (a >= 0) {
                    anchorRow = a / columns;
                    anchorColumn = a % columns;
                }
            } else {
                int a = rowSelection(table).getAnchorSelectionIndex();
                if (a >= 0 && a < rows)
                    anchorRow = a;
            }
        } else if (leadRow < 0 && leadColumn >= 0) {
            int a = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
            if (a >= 0) {
                anchorRow = -(a / columns) - 1;
                anchorColumn = a % columns;
            }
        } else if (leadColumn < 0 && leadRow >= 0) {
            int a = rowSelection(table).getAnchorSelectionIndex();
            if (a >= 0) {
                anchorRow = a % rows;
                anchorColumn = -(a / rows) - 1;
            }
        }
    }

    private static ListSelectionModel rowSelection(TableView table) {
        return table.getRowModel().getSelectionModel();
    }

    /**
     * Selects one cell, translating header cells into header ordinals
     * (column header: column + (-row-1)*columnCount; row header: row + (-column-1)*rowCount).
     */
    private static void select(TableView table, int row, int column, boolean toggle, boolean extend, int rows, int columns) {
        if (row >= 0 && column >= 0)
            table.changeSelection(row, column, toggle, extend);
        else if (row < 0 && column >= 0)
            table.changeSelection(-1, column + (-row - 1) * columns, toggle, extend);
        else if (column < 0 && row >= 0)
            table.changeSelection(row + (-column - 1) * rows, -1, toggle, extend);
    }

    /**
     * Clips a value to [min, max] (both inclusive).
     * @param value the value
     * @param min the smallest allowed value
     * @param max the largest allowed value
     * @return the clipped value
     */
    protected int clipToRange(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Moves the lead (or the anchor) by dx, dy within the body of the table,
     * wrapping at the edges if {@link #wrap} is set.
     * @param table the table
     * @param dx the column step
     * @param dy the row step
     * @param useLeadPoint true to move the lead, false the anchor
     */
    protected void moveWithinTableRange(TableView table, int dx, int dy, boolean useLeadPoint) {
        int row = useLeadPoint ? leadRow : anchorRow;
        int column = useLeadPoint ? leadColumn : anchorColumn;
        int maxRow = table.getRowCount() - 1;
        int maxColumn = table.getColumnCount() - 1;
        row += dy;
        column += dx;
        if (wrap) {
            if (column > maxColumn) {
                column = 0;
                row++;
            } else if (column < 0) {
                column = maxColumn;
                row--;
            }
            if (row > maxRow) {
                row = 0;
                if (dy != 0)
                    column = (column + 1 > maxColumn) ? 0 : column + 1;
            } else if (row < 0) {
                row = maxRow;
                if (dy != 0)
                    column = (column - 1 < 0) ? maxColumn : column - 1;
            }
        }
        row = clipToRange(row, 0, maxRow);
        column = clipToRange(column, 0, maxColumn);
        if (useLeadPoint) {
            leadRow = row;
            leadColumn = column;
        } else {
            anchorRow = row;
            anchorColumn = column;
        }
    }
}
