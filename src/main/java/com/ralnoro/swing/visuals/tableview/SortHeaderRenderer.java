package com.ralnoro.swing.visuals.tableview;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A column header renderer that shows the header value with an arrow telling
 * the sort direction of the sorted column. The content can be shifted right
 * and down by offsets (used for indented header levels).
 */
public class SortHeaderRenderer extends DefaultTableCellRenderer {
    /** Direction value: sorted ascending. */
    public static final Character ASCENDING = Character.valueOf('A');
    /** Direction value: sorted descending. */
    public static final Character DESCENDING = Character.valueOf('D');

    private Character direction;
    private int sortColumn = -1;
    private int leadingContentOffset;
    private int topContentOffset;

    /**
     * Creates a renderer without sort direction.
     */
    public SortHeaderRenderer() {
        this(null);
    }

    /**
     * Creates a renderer.
     * @param initialDirection {@link #ASCENDING}, {@link #DESCENDING} or null for none
     */
    public SortHeaderRenderer(Character initialDirection) {
        direction = initialDirection;
        setHorizontalAlignment(CENTER);
        setHorizontalTextPosition(LEADING);
    }

    /** @return the sort direction, or null */
    public Character getSortDirection() {
        return direction;
    }

    /** @param direction {@link #ASCENDING}, {@link #DESCENDING} or null for none */
    public void setSortDirection(Character direction) {
        this.direction = direction;
    }

    /** @return the model column showing the arrow; -1 means every column */
    public int getSortColumn() {
        return sortColumn;
    }

    /** @param modelColumn the model column showing the arrow; -1 means every column */
    public void setSortColumn(int modelColumn) {
        sortColumn = modelColumn;
    }

    /** @param offset pixels the content is shifted towards the trailing side */
    public void setLeadingContentOffset(int offset) {
        leadingContentOffset = offset;
    }

    /** @return pixels the content is shifted towards the trailing side */
    public int getLeadingContentOffset() {
        return leadingContentOffset;
    }

    /** @param offset pixels the content is shifted down */
    public void setTopContentOffset(int offset) {
        topContentOffset = offset;
    }

    /** @return pixels the content is shifted down */
    public int getTopContentOffset() {
        return topContentOffset;
    }

    /**
     * Renders the header cell: header colors and border, the value's text and the sort arrow.
     * @param table the table
     * @param value the header value
     * @param isSelected whether the cell is selected
     * @param hasFocus whether the cell has the focus
     * @param row the row (header level)
     * @param column the view column
     * @return this label
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        if (table != null && table.getTableHeader() != null) {
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
            setFont(table.getTableHeader().getFont());
        }
        if (isSelected && UIManager.getColor("Table.selectionBackground") != null)
            setBackground(UIManager.getColor("Table.selectionBackground"));
        setText(value == null ? "" : value.toString());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        boolean sorted = direction != null
            && (sortColumn == -1 || (table != null && column >= 0 && table.convertColumnIndexToModel(column) == sortColumn));
        setIcon(sorted ? new ArrowIcon(ASCENDING.equals(direction)) : null);
        return this;
    }

    /**
     * Returns the border's insets widened by the content offsets, so that offsets set after
     * {@link #getTableCellRendererComponent} still shift the content when it is painted.
     * @param insets the object to reuse, or null
     * @return the insets
     */
    public Insets getInsets(Insets insets) {
        Insets border = super.getInsets(insets);
        boolean ltr = getComponentOrientation().isLeftToRight();
        return new Insets(border.top + topContentOffset, border.left + (ltr ? leadingContentOffset : 0), border.bottom,
            border.right + (ltr ? 0 : leadingContentOffset));
    }

    /** @return the border's insets widened by the content offsets */
    public Insets getInsets() {
        return getInsets(null);
    }

    /**
     * A small triangle pointing up (ascending) or down (descending).
     */
    static class ArrowIcon implements Icon {
        private final boolean up;

        ArrowIcon(boolean up) {
            this.up = up;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            Polygon p = new Polygon();
            if (up) {
                p.addPoint(x, y + 6);
                p.addPoint(x + 8, y + 6);
                p.addPoint(x + 4, y + 1);
            } else {
                p.addPoint(x, y + 1);
                p.addPoint(x + 8, y + 1);
                p.addPoint(x + 4, y + 6);
            }
            g.fillPolygon(p);
        }

        public int getIconWidth() {
            return 9;
        }

        public int getIconHeight() {
            return 8;
        }
    }
}
