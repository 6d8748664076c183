package com.ralnoro.swing.visuals.tableview;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;

/**
 * The basic look of a {@link RowHeader}: one label a row, painted with the
 * header's renderer; a click selects the row (Ctrl toggles, Shift extends),
 * dragging the bottom edge of a label resizes the row, the popup trigger asks
 * the table for its popup menu.
 */
public class BasicRowHeaderUI extends RowHeaderUI {
    private static final Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
    private static final int RESIZE_MARGIN = 3;

    /** The header this UI paints. */
    protected RowHeader header;
    /** Paints the renderer components. */
    protected CellRendererPane rendererPane;
    /** The mouse listener installed on the header. */
    protected MouseInputListener mouseInputListener;

    /**
     * Creates the UI for a row header.
     * @param c the header
     * @return a new BasicRowHeaderUI
     */
    public static ComponentUI createUI(JComponent c) {
        return new BasicRowHeaderUI();
    }

    /**
     * Returns the header this UI is installed on.
     * @return the header
     */
    protected RowHeader getHeader() {
        return header;
    }

    /**
     * Installs the renderer pane, colors and mouse listeners.
     * @param c the header
     */
    public void installUI(JComponent c) {
        header = (RowHeader) c;
        rendererPane = new CellRendererPane();
        header.add(rendererPane);
        javax.swing.LookAndFeel.installColorsAndFont(header, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
        mouseInputListener = createMouseInputListener();
        header.addMouseListener(mouseInputListener);
        header.addMouseMotionListener(mouseInputListener);
    }

    /**
     * Removes what installUI installed.
     * @param c the header
     */
    public void uninstallUI(JComponent c) {
        header.remove(rendererPane);
        header.removeMouseListener(mouseInputListener);
        header.removeMouseMotionListener(mouseInputListener);
        rendererPane = null;
        mouseInputListener = null;
        header = null;
    }

    /**
     * Creates the mouse listener of the header.
     * @return the listener
     */
    protected MouseInputListener createMouseInputListener() {
        return new MouseInputHandler();
    }

    /**
     * Paints the labels of the rows in the clip.
     * @param g the graphics
     * @param c the header
     */
    public void paint(Graphics g, JComponent c) {
        TableView table = header.getTable();
        if (table == null || table.getRowCount() <= 0)
            return;
        Rectangle clip = g.getClipBounds();
        int first = header.rowAtPoint(new Point(0, clip.y));
        int last = header.rowAtPoint(new Point(0, clip.y + clip.height - 1));
        if (first == -1)
            first = 0;
        if (last == -1)
            last = table.getRowCount() - 1;
        ListSelectionModel selection = (header.getRowModel() == null) ? null : header.getRowModel().getSelectionModel();
        TableCellRenderer renderer = header.getDefaultRenderer();
        for (int row = first; row <= last; row++) {
            Rectangle rect = header.getHeaderRect(row);
            boolean selected = selection != null && selection.isSelectedIndex(row);
            boolean current = table.getCurrentRow() == row && table.getCurrentColumn() < 0;
            Component comp = renderer.getTableCellRendererComponent(table, header.getValueAt(row), selected, current, row, -1);
            rendererPane.paintComponent(g, comp, header, rect.x, rect.y, rect.width, rect.height, true);
        }
        rendererPane.removeAll();
    }

    /**
     * Returns the width of the header: the set width, else the widest label.
     * @return the width in pixels
     */
    protected int getHeaderWidth() {
        if (header.isWidthSet())
            return header.getWidth();
        TableView table = header.getTable();
        TableCellRenderer renderer = header.getDefaultRenderer();
        int width = 0;
        if (table != null && renderer != null) {
            int rows = table.getRowCount();
            for (int row = 0; row < rows; row++) {
                Component comp = renderer.getTableCellRendererComponent(table, header.getValueAt(row), false, false, row, -1);
                width = Math.max(width, comp.getPreferredSize().width);
            }
            if (rows == 0)
                width = renderer.getTableCellRendererComponent(table, "000", false, false, 0, -1).getPreferredSize().width;
        }
        return width;
    }

    /**
     * Returns the header width by the height of all rows.
     * @param c the header
     * @return the preferred size
     */
    public Dimension getPreferredSize(JComponent c) {
        TableView table = header.getTable();
        long height = 0;
        if (table != null) {
            for (int row = 0; row < table.getRowCount(); row++)
                height += table.getRowHeight(row);
        }
        return new Dimension(getHeaderWidth(), (int) Math.min(Integer.MAX_VALUE, height));
    }

    /**
     * Selects rows, resizes them and shows the popup menu.
     */
    public class MouseInputHandler implements MouseInputListener {
        private int mouseYOffset;

        private int resizingRowAt(Point p) {
            int row = header.rowAtPoint(p);
            if (row == -1)
                return -1;
            Rectangle r = header.getHeaderRect(row);
            if (p.y >= r.y + r.height - RESIZE_MARGIN)
                return row;
            if (p.y < r.y + RESIZE_MARGIN && row > 0)
                return row - 1;
            return -1;
        }

        private boolean popup(MouseEvent e) {
            TableView table = header.getTable();
            if (e.isPopupTrigger() && table != null && table.isPopupMenuEnabled()) {
                table.showPopup(new Point(e.getX() - header.getWidth(), e.getY()));
                return true;
            }
            return false;
        }

        /** {@inheritDoc} */
        public void mousePressed(MouseEvent e) {
            if (popup(e) || !SwingUtilities.isLeftMouseButton(e))
                return;
            TableView table = header.getTable();
            if (table == null)
                return;
            Point p = e.getPoint();
            int resizing = header.getResizingAllowed() ? resizingRowAt(p) : -1;
            if (resizing != -1) {
                header.setResizingRow(resizing);
                mouseYOffset = p.y - table.getRowHeight(resizing);
                return;
            }
            int row = header.rowAtPoint(p);
            if (row != -1) {
                if (table.isEditing() && !table.getCellEditor().stopCellEditing())
                    return;
                table.changeSelection(row, -1, e.isControlDown(), e.isShiftDown());
                table.requestFocusInWindow();
            }
        }

        /** {@inheritDoc} */
        public void mouseReleased(MouseEvent e) {
            if (popup(e))
                return;
            header.setResizingRow(-1);
            header.setDraggedRow(-1);
            header.setDraggedDistance(0);
            header.repaint();
        }

        /** {@inheritDoc} */
        public void mouseDragged(MouseEvent e) {
            int row = header.getResizingRow();
            TableView table = header.getTable();
            if (row != -1 && table != null) {
                int height = Math.max(1, e.getY() - mouseYOffset);
                table.setRowHeight(row, height);
                header.resizeAndRepaint();
            }
        }

        /** {@inheritDoc} */
        public void mouseMoved(MouseEvent e) {
            boolean resize = header.getResizingAllowed() && resizingRowAt(e.getPoint()) != -1;
            Cursor cursor = resize ? resizeCursor : Cursor.getDefaultCursor();
            if (header.getCursor() != cursor)
                header.setCursor(cursor);
        }

        /** {@inheritDoc} */
        public void mouseClicked(MouseEvent e) {
        }

        /** {@inheritDoc} */
        public void mouseEntered(MouseEvent e) {
        }

        /** {@inheritDoc} */
        public void mouseExited(MouseEvent e) {
        }
    }
}
