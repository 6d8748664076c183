package com.ralnoro.swing.visuals.tableview;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * The basic look of a {@link ColumnHeader}: the JDK table header, plus the
 * popup menu of the table on the popup trigger and column selection on a
 * click when the table allows column selection.
 */
public class BasicColumnHeaderUI extends BasicTableHeaderUI {

    /**
     * Creates the UI for a column header.
     * @param c the header
     * @return a new BasicColumnHeaderUI
     */
    public static ComponentUI createUI(JComponent c) {
        return new BasicColumnHeaderUI();
    }

    /**
     * Returns the header this UI is installed on.
     * @return the header
     */
    protected ColumnHeader getHeader() {
        return (ColumnHeader) header;
    }

    /**
     * Creates the mouse listener: the JDK one (resize, drag) plus popup and selection.
     * @return the listener
     */
    protected MouseInputListener createMouseInputListener() {
        return new MouseInputHandler(super.createMouseInputListener());
    }

    /**
     * Wraps the JDK header listener and adds popup and column selection.
     */
    public class MouseInputHandler implements MouseInputListener {
        private final MouseInputListener base;

        /**
         * @param base the JDK listener to delegate to
         */
        public MouseInputHandler(MouseInputListener base) {
            this.base = base;
        }

        private TableView getTableView() {
            return (header.getTable() instanceof TableView) ? (TableView) header.getTable() : null;
        }

        private boolean popup(MouseEvent e) {
            TableView table = getTableView();
            if (e.isPopupTrigger() && table != null && table.isPopupMenuEnabled()) {
                table.showPopup(new Point(e.getX(), e.getY() - header.getHeight()));
                return true;
            }
            return false;
        }

        /** {@inheritDoc} */
        public void mousePressed(MouseEvent e) {
            if (popup(e))
                return;
            base.mousePressed(e);
            TableView table = getTableView();
            if (table != null && SwingUtilities.isLeftMouseButton(e) && header.getResizingColumn() == null
                    && table.getColumnSelectionAllowed()) {
                int column = header.columnAtPoint(e.getPoint());
                if (column != -1)
                    table.changeSelection(-1, column, e.isControlDown(), e.isShiftDown());
            }
        }

        /** {@inheritDoc} */
        public void mouseReleased(MouseEvent e) {
            if (!popup(e))
                base.mouseReleased(e);
        }

        /** {@inheritDoc} */
        public void mouseClicked(MouseEvent e) {
            base.mouseClicked(e);
        }

        /** {@inheritDoc} */
        public void mouseEntered(MouseEvent e) {
            base.mouseEntered(e);
        }

        /** {@inheritDoc} */
        public void mouseExited(MouseEvent e) {
            base.mouseExited(e);
        }

        /** {@inheritDoc} */
        public void mouseDragged(MouseEvent e) {
            base.mouseDragged(e);
        }

        /** {@inheritDoc} */
        public void mouseMoved(MouseEvent e) {
            base.mouseMoved(e);
        }
    }
}
