package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders cell entries with path only.
 */
public class RemoteFilePathCellRenderer extends JLabel implements TableCellRenderer {

  /**
   * One shared instance serves every cell, so the text is reset on each call.
   */
  public final static RemoteFilePathCellRenderer defaultInstance =
      new RemoteFilePathCellRenderer();

  /**
   * Gets the table cell renderer component.
   * 
   * @param table
   *          The table associated with this cell renderer.
   * @param value
   *          The value of the cell.
   * @param isSelected
   *          If true, this component is selected.
   * @param hasFocus
   *          If true, this component has the current focus.
   * @param row
   *          The row to which this component belongs.
   * @param column
   *          The column to which this component belongs.
   * @return The current component.
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column) {
    String s = null;

    // The table must be a TableView; any other JTable throws ClassCastException here.
    int numHiddenColumns = ((TableView) table).getHiddenColumns().size();
    // Text is shown only while at most one column is hidden; when more are hidden, the cell is
    // rendered blank. The trailing space is part of the displayed text.
    if (value != null && numHiddenColumns <= 1) {
        s = value.toString() + " ";
        setHorizontalAlignment(LEFT);
    }

    // Setting null clears text left from the previous cell, since the renderer is reused.
    setText(s);

    setOpaque(true);
    if (isSelected) {
      setBackground(table.getSelectionBackground());
      setForeground(table.getSelectionForeground());
    } else {
      setBackground(table.getBackground());
      setForeground(table.getForeground());
    }
    setEnabled(table.isEnabled());
    setFont(table.getFont());

    return this;
  }
}
