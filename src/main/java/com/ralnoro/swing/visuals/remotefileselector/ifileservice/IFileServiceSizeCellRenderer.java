/*
 * Renders a file size cell as a whole number of kilobytes followed by "KB ". It looks up the row's
 * metadata node so that drillable nodes show blank. The table must be a TableView whose model is a
 * SortableTableModelAdapter wrapping a RemoteFileServerModelInterface.
 */
package com.ralnoro.swing.visuals.remotefileselector.ifileservice;

import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IFileServiceSizeCellRenderer extends JLabel implements TableCellRenderer
{
    public static final IFileServiceSizeCellRenderer defaultInstance = new IFileServiceSizeCellRenderer();

    public IFileServiceSizeCellRenderer()
    {
        super();
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        String valueAsString = null;
        double kilobytes = 0;
        
        SortableTableModelAdapter tableModel = (SortableTableModelAdapter)(table.getModel());
        // Maps the view row to the underlying model row, so the node still matches the cell when
        // the table is sorted.
        int unsortedIndex = tableModel.convertRowIndexToModel(row);
        RemoteFileMetadataInterface metadataNode = ((RemoteFileServerModelInterface)(tableModel.getModel())).getNodeAt(unsortedIndex);
        
        int hiddenColumns = ((TableView)(table)).getHiddenColumns().size();
        
        if ((value != null) && (hiddenColumns <= 1))
        {
            NumberFormat numberInstance = NumberFormat.getIntegerInstance();
	        
	        if (metadataNode.isDrillable())
	        {
	            valueAsString = " ";
	        }
	        else
	        {
	            // The value must be an Integer byte count. Sizes under 1024 bytes, including 0,
	            // are raised to 1KB, so 512 shows "1KB " and 2048 shows "2KB ".
	            kilobytes = (double)(((Integer)(value)).longValue()) / 1024;
	            if (kilobytes < 1)
	            { 
	                kilobytes = 1;
	            }
	            
		        // The integer format rounds away the fraction, so 3000 bytes (about 2.93 KB) shows
		        // as "3KB ".
		        valueAsString = numberInstance.format(kilobytes);
		        valueAsString = valueAsString + "KB ";
	        }
	        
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
