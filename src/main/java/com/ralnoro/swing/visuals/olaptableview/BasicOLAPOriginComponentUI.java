package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.swing.visuals.tableview.BasicOriginComponentUI;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;

/**
 * UI delegate for OLAPOriginComponent that paints one label cell per column header level and per
 * row header level, and forwards non-left presses to the table's popup.
 */
public class BasicOLAPOriginComponentUI extends BasicOriginComponentUI {
    protected OLAPOriginComponent OLAPOriginComponent;
    protected CellRendererPane rendererPane;
    protected MouseInputListener mouseInputListener;

    class MouseInputHandler implements MouseInputListener {
        /**
         * Events are ignored when either the table or the origin component is disabled.
         */
        private boolean shouldIgnore(MouseEvent event) {
            return !(OLAPOriginComponent.getTable().isEnabled()) ||
                    !(OLAPOriginComponent.isEnabled());
        }


        public void mouseClicked(MouseEvent event) {
        }


        public void mousePressed(MouseEvent event) {
            if (shouldIgnore(event)) {
                return;
            }

            // A press on the origin moves focus to the table, so later keys go to the table.
            if (OLAPOriginComponent.getTable().hasFocus() == false &&
                    OLAPOriginComponent.getTable().isRequestFocusEnabled()) {
                OLAPOriginComponent.getTable().requestFocus();
            }

            Point point = event.getPoint();

            boolean leftMouseButton = (SwingUtilities.isLeftMouseButton(event) ? true : false);

            // Show the table popup on a non-left click
            if (leftMouseButton == false &&
                    event.isConsumed() == false &&
                    OLAPOriginComponent.getTable().isPopupMenuEnabled()) {

                Point popupPoint = null;
                // This converts the press point into table coordinates. In left-to-right layout,
                // an origin of 100x40 and a press at (30,10) give (-70,-30).
                if (OLAPOriginComponent.getComponentOrientation().isLeftToRight()) {
                    popupPoint = new Point(point.x - OLAPOriginComponent.getWidth(),
                            point.y - OLAPOriginComponent.getHeight());
                } else {
                    popupPoint = new Point(point.x + OLAPOriginComponent.getTable().getWidth(),
                            point.y - OLAPOriginComponent.getHeight());
                }

                OLAPOriginComponent.getTable().showPopup(popupPoint);
            }

        }

        public void mouseMoved(MouseEvent event) {
            if (shouldIgnore(event)) {
                return;
            }
        }

        public void mouseDragged(MouseEvent event) {
        }

        public void mouseReleased(MouseEvent event) {
            if (shouldIgnore(event)) {
                return;
            }
        }

        public void mouseEntered(MouseEvent event) {
        }


        public void mouseExited(MouseEvent event) {
        }


        private void validateCursor(MouseEvent event) {
            int zone = -1;
            if ((zone = getResizingColumnLevel(event.getPoint())) != -1) {
                Cursor cursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
                if (OLAPOriginComponent.getCursor() != cursor) {
                    OLAPOriginComponent.setCursor(cursor);
                }
            }
        }

        private int getResizingColumnLevel(Point p) {
            return getResizingColumnLevel(p, OLAPOriginComponent.getColumnHeader().levelAtPoint(p));
        }

        private int getResizingColumnLevel(Point p, int level) {
            if (level == -1) {
                return -1;
            }

            OLAPOriginComponent.getColumnHeader().getLevelHeight(level);

            return -1;
        }

        private void setValueIsAdjusting(boolean flag) {
            TableView table = OLAPOriginComponent.getTable();
            table.getSelectionModel().setValueIsAdjusting(flag);
            table.getColumnModel().getSelectionModel().setValueIsAdjusting(flag);
        }
    }


    protected MouseInputListener createMouseInputListener() {
        return new MouseInputHandler();
    }

    /**
     * Each component gets its own instance because the delegate keeps per-component fields.
     */
    public static ComponentUI createUI(JComponent c) {
        return new BasicOLAPOriginComponentUI();
    }

    public void installUI(JComponent c) {
        // Only an OLAPOriginComponent can be installed. Any other component fails this cast.
        OLAPOriginComponent = (OLAPOriginComponent) c;

        rendererPane = new CellRendererPane();
        OLAPOriginComponent.add(rendererPane);

        installListeners();
    }


    protected void installDefaults() {
    }

    protected void installListeners() {
        mouseInputListener = createMouseInputListener();

        OLAPOriginComponent.addMouseListener(mouseInputListener);
        OLAPOriginComponent.addMouseMotionListener(mouseInputListener);
    }

    protected void installKeyboardActions() {
    }


    /**
     * Listeners are removed before the field is cleared, because uninstallListeners reads it.
     */
    public void uninstallUI(JComponent c) {
        uninstallListeners();

        OLAPOriginComponent.remove(rendererPane);
        rendererPane = null;
        OLAPOriginComponent = null;
    }

    protected void uninstallDefaults() {
    }

    protected void uninstallListeners() {
        OLAPOriginComponent.removeMouseListener(mouseInputListener);
        OLAPOriginComponent.removeMouseMotionListener(mouseInputListener);

        mouseInputListener = null;
    }

    protected void uninstallKeyboardActions() {
    }

    public void paint(Graphics g, JComponent c) {
        Rectangle clipBounds = g.getClipBounds();

        paintCells(g);


    }

    private void paintColumnLabelCell(Graphics g, Rectangle bounds, int level) {
        Component cellRenderer = OLAPOriginComponent.getColumnHeaderRendererComponent(level);
        rendererPane.add(cellRenderer);
        // The final true makes the pane validate the renderer before painting it at the given
        // bounds.
        rendererPane.paintComponent(g, cellRenderer, OLAPOriginComponent, bounds.x, bounds.y,
                bounds.width, bounds.height, true);
    }

    private void paintRowLabelCell(Graphics g, Rectangle bounds, int level) {
        Component cellRenderer = OLAPOriginComponent.getRowHeaderRendererComponent(level);
        rendererPane.add(cellRenderer);
        rendererPane.paintComponent(g, cellRenderer, OLAPOriginComponent, bounds.x, bounds.y,
                bounds.width, bounds.height, true);
    }

    private void paintCells(Graphics g) {
        OLAPColumnHeader columnHeader = OLAPOriginComponent.getColumnHeader();
        OLAPRowHeader rowHeader = OLAPOriginComponent.getRowHeader();

        int maxColumnLabelLevel = columnHeader.getMaxLevelCount();
        int maxRowLabelLevel = rowHeader.getMaxLevelCount();

        boolean columnAxisEmpty = false;
        boolean rowAxisEmpty = false;
        // An OLAPException from either axis is ignored, and both flags keep the values reached so
        // far.
        try {
            if (columnHeader.getAxis() != null &&
                    columnHeader.getAxis().getAxisHeaders() != null) {

                // An axis counts as empty only if it has a header array and every entry is null or
                // zero length. A null axis or null array leaves the flag false.
                columnAxisEmpty = true;

                String[] headerList = columnHeader.getAxis().getAxisHeaders();
                for (int i = 0; i < headerList.length; i++) {
                    if (headerList[i] != null && headerList[i].length() != 0) {
                        columnAxisEmpty = false;
                        break;
                    }
                }
            }

            if (rowHeader.getAxis() != null &&
                    rowHeader.getAxis().getAxisHeaders() != null) {

                rowAxisEmpty = true;

                String[] headerList = rowHeader.getAxis().getAxisHeaders();
                for (int i = 0; i < headerList.length; i++) {
                    if (headerList[i] != null && headerList[i].length() != 0) {
                        rowAxisEmpty = false;
                        break;
                    }
                }
            }

        } catch (OLAPException e) {
        }

        // Each array holds level boundaries, so it needs one more slot than levels. Cell i spans
        // band[i] to band[i+1]. For example, column level heights 20 and 18 give {0, 20, 38}.
        int[] rowLabelBands = new int[maxRowLabelLevel + 1];
        int[] columnLabelBands = new int[maxColumnLabelLevel + 1];
        boolean leftToRight = OLAPOriginComponent.getComponentOrientation().isLeftToRight();

        // In right-to-left layout the row bands start at the component's right edge and decrease.
        // For example, width 200 and level widths 80 and 60 give {200, 120, 60}.
        if (!leftToRight) {
            for (int level = 0; level <= maxRowLabelLevel; level++) {
                if (level == 0) {
                    rowLabelBands[level] = OLAPOriginComponent.getWidth();
                } else {
                    rowLabelBands[level] = rowLabelBands[level - 1] -
                            rowHeader.getLevelWidth(level - 1);
                }
            }
        } else {
            for (int level = 0; level <= maxRowLabelLevel; level++) {
                if (level == 0) {
                    rowLabelBands[level] = 0;
                } else {
                    rowLabelBands[level] = rowLabelBands[level - 1] +
                            rowHeader.getLevelWidth(level - 1);
                }
            }
        }


        for (int level = 0; level <= maxColumnLabelLevel; level++) {
            if (level == 0) {
                columnLabelBands[level] = 0;
            } else {
                columnLabelBands[level] = columnLabelBands[level - 1] +
                        columnHeader.getLevelHeight(level - 1);
            }
        }

        // This is the height of the last column level, read before it is shortened below.
        // maxColumnLabelLevel must be at least 1, or index -1 is read.
        int aggressiveHeight = columnLabelBands[maxColumnLabelLevel] -
                columnLabelBands[maxColumnLabelLevel - 1];

        // This makes the last column label end rowAxisLabelsHeight early. With heights 20 and 18
        // and rowAxisLabelsHeight 10, the bands become {0, 20, 28}.
        columnLabelBands[maxColumnLabelLevel] -= OLAPOriginComponent.rowAxisLabelsHeight;

        Rectangle labelBounds = new Rectangle();

        if (columnAxisEmpty == false || rowAxisEmpty == false) {
            ///////////////////////////////////////////////////////////////
            // Paint the column labels
            labelBounds.width = OLAPOriginComponent.getRowHeader().getWidth();
            for (int levelIndex = 0; levelIndex < maxColumnLabelLevel; levelIndex++) {
                labelBounds.y = columnLabelBands[levelIndex];
                labelBounds.height = columnLabelBands[levelIndex + 1] -
                        columnLabelBands[levelIndex];
                paintColumnLabelCell(g, labelBounds, levelIndex);
            }
            // Places the strip after the last column label. With the numbers above, y becomes 28
            // and height becomes 18 - 8 = 10, which is rowAxisLabelsHeight.
            labelBounds.y += labelBounds.height;
            labelBounds.height = aggressiveHeight - labelBounds.height;
            ///////////////////////////////////////////////////////////////
            // Paint the row labels
            for (int levelIndex = 0; levelIndex < maxRowLabelLevel; levelIndex++) {
                // Right-to-left bands decrease, so x comes from the next band to keep the width
                // positive.
                if (leftToRight) {
                    int leftBoundary = rowLabelBands[levelIndex];
                    int RightBoundary = rowLabelBands[levelIndex + 1];
                    labelBounds.x = leftBoundary;
                    labelBounds.width = RightBoundary - leftBoundary;
                } else {
                    int leftBoundary = rowLabelBands[levelIndex + 1];
                    int rightBoundary = rowLabelBands[levelIndex];
                    labelBounds.x = leftBoundary;
                    labelBounds.width = rightBoundary - leftBoundary;
                }
                paintRowLabelCell(g, labelBounds, levelIndex);
            }
        } else {
            // Paint a single cell covering the whole origin component

            labelBounds.width = OLAPOriginComponent.getRowHeader().getWidth();
            labelBounds.height = OLAPOriginComponent.getColumnHeader().getHeight();

            // With no row label renderer set, the column header's default renderer draws the
            // single cell.
            TableCellRenderer cellRenderer = OLAPOriginComponent.getRowLabelRenderer();
            if (cellRenderer == null) {
                cellRenderer = OLAPOriginComponent.getColumnHeader().getDefaultRenderer();
            }

            // A null value, no selection, no focus and row and column -1 give a blank cell that is
            // tied to no table cell.
            Component c = cellRenderer.getTableCellRendererComponent(OLAPOriginComponent.getTable(),
                    null,
                    false,
                    false,
                    -1, -1);
            rendererPane.add(c);
            rendererPane.paintComponent(g, c, OLAPOriginComponent, labelBounds.x, labelBounds.y,
                    labelBounds.width, labelBounds.height, true);


        }
    }
}
