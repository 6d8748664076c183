package com.ralnoro.swing.visuals.tableview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The default body cell renderer of a TableView for Object cells: numbers
 * (and texts that read as numbers, such as formatted OLAP values) are right
 * aligned, other values left aligned.
 */
public class NumberRenderer extends DefaultTableCellRenderer {

    /** Creates the renderer. */
    public NumberRenderer() {
    }

    /**
     * Renders the value as text, aligned by whether it is a number.
     * @param table the table
     * @param value the value
     * @param isSelected whether the cell is selected
     * @param hasFocus whether the cell has the focus
     * @param row the row
     * @param column the column
     * @return this label
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(isNumeric(value) ? RIGHT : LEFT);
        return this;
    }

    private static boolean isNumeric(Object value) {
        if (value instanceof Number)
            return true;
        if (!(value instanceof String))
            return false;
        String s = ((String) value).trim();
        if (s.isEmpty())
            return false;
        boolean digit = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (Character.isDigit(ch))
                digit = true;
            else if (Character.isLetter(ch) && ch != 'E' && ch != 'e')
                return false;
        }
        return digit;
    }
}
