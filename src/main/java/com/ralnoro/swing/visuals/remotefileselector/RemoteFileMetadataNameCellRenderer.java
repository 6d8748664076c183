package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.visuals.tableview.TableView;
import com.ralnoro.visuals.Resources;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders cell entries with icons.
 */
public class RemoteFileMetadataNameCellRenderer extends JLabel implements
    TableCellRenderer {

  /**
   * One shared instance serves every cell, so it must be fully reset on each call.
   */
  public final static RemoteFileMetadataNameCellRenderer defaultInstance = new RemoteFileMetadataNameCellRenderer();

  protected ImageIcon icon = null;

  // HashMap to store all the icons.
  protected HashMap iconMap = new HashMap();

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

    // The table model must be a SortableTableModelAdapter that wraps a
    // RemoteFileServerModelInterface; any other model throws ClassCastException.
    SortableTableModelAdapter modelAdapter = (SortableTableModelAdapter) table
        .getModel();
    RemoteFileServerModelInterface model = (RemoteFileServerModelInterface) modelAdapter
        .getModel();
    // Get model row from view row.
    int modelRow = modelAdapter.convertRowIndexToModel(row);
    // Sorting reorders rows, so the node is looked up by model row, not view row.
    RemoteFileMetadataInterface node = model.getNodeAt(modelRow);
    ((TableView) table).getHiddenColumns().size();
    // Reset because the renderer is reused; otherwise a null cell would show the previous cell's
    // icon.
    icon = null;

    if (value != null) {
      // Get the name of the icon to be displayed for this cell.
      String iconName = node.getIcon();

      // Get the icon from the hashmap, or load it and add it to the hashmap.
      icon = (ImageIcon) iconMap.get(iconName);
      // Each icon name is loaded once per renderer and kept; the map is never cleared.
      if (icon == null) {
        icon = new ImageIcon(Resources.getImage(iconName));
        iconMap.put(iconName, icon);
      }

      s = value.toString();
      setHorizontalAlignment(LEFT);
    }

    setIcon(icon);
    setText(s);

    // Without opacity the selection and table backgrounds set below would not be painted.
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
