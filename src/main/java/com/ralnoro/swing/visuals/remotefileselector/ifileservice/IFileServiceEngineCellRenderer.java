/*
 * Renders an engine cell as right-aligned text: value.toString() with one trailing space. One
 * JLabel is reconfigured and returned for every cell and takes the table's selection or normal
 * colours.
 */
package com.ralnoro.swing.visuals.remotefileselector.ifileservice;

import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IFileServiceEngineCellRenderer extends JLabel implements TableCellRenderer
{
    public static final IFileServiceEngineCellRenderer defaultInstance = new IFileServiceEngineCellRenderer();
    
    public IFileServiceEngineCellRenderer()
    {
        super();
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        String valueAsString = null;
        
        // The table must be a TableView. If the value is null or more than one column is hidden,
        // the text is set to null and the cell shows nothing.
        int hiddenColumns = ((TableView)(table)).getHiddenColumns().size();
        
        if ((value != null) && (hiddenColumns <= 1))
        {
	        valueAsString = value.toString();
	        valueAsString = valueAsString + " ";
	        setHorizontalAlignment(SwingConstants.RIGHT);
        }
        
        setText(valueAsString);
        
        setOpaque(true);
        if (isSelected)
        {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        }
        else
        {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        setEnabled(table.isEnabled());
        setFont(table.getFont());
        return this;
    }
}
