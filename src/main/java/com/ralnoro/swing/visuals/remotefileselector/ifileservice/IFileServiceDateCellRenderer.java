/*
 * Renders a file date cell as a JLabel, using a DateFormat that a constructor picks and
 * setDateFormat can replace. The same label is reconfigured and returned for every cell, with its
 * colours, font and enabled state copied from the table. The table passed in must be a TableView,
 * because its hidden-column count decides whether any text is shown.
 */
package com.ralnoro.swing.visuals.remotefileselector.ifileservice;

import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IFileServiceDateCellRenderer extends JLabel implements TableCellRenderer
{
    /**
     * Shared instance that uses the default locale's short date and short time format.
     */
    public static final IFileServiceDateCellRenderer defaultInstance = new IFileServiceDateCellRenderer();
    
    private DateFormat dateFormat;
    
    public IFileServiceDateCellRenderer()
    {
        super();
        setDateFormat(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));
    }
    
    public IFileServiceDateCellRenderer(int dateStyle, int timeStyle, Locale aLocale)
    {
        super();
        setDateFormat(DateFormat.getDateTimeInstance(dateStyle, timeStyle, aLocale));
    }
    
    public IFileServiceDateCellRenderer(int style, Locale aLocale)
    {
        super();
        setDateFormat(DateFormat.getDateInstance(style, aLocale));
    }
    
    public IFileServiceDateCellRenderer(Locale aLocale)
    {
        super();
        setDateFormat(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, aLocale));
    }
    
    public IFileServiceDateCellRenderer(DateFormat aDateFormat)
    {
        super();
        setDateFormat(aDateFormat);
    }
    
    public void setDateFormat(DateFormat aDateFormat)
    {
        this.dateFormat = aDateFormat;
    }
    
    public DateFormat getDateFormat()
    {
         return this.dateFormat;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        String valueAsString = null;
        
        // Text appears only while at most one column is hidden. With more hidden, the text becomes
        // null and the cell is blank.
        int hiddenColumns = ((TableView)(table)).getHiddenColumns().size();
        
        if ((value != null) && (hiddenColumns <= 1))
        {
	        // The value must be a Date. A date at or before the epoch (getTime() of 0 or less)
	        // shows as a single space instead of a formatted date.
	        if ((value != null) && (((Date)(value)).getTime() > 0))
	        {
	            valueAsString = " " + getDateFormat().format(value);
	        }
	        else
	        {
	            valueAsString = " ";
	        }
	        
	        // Alignment is set only in this branch, so a blank cell keeps the alignment left by
	        // the previous cell drawn.
	        setHorizontalAlignment(SwingConstants.LEFT);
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
