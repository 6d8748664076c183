/*
 * Renders an information-service date cell as left-aligned text: a space followed by the value
 * formatted with the dateFormat field. Constructors choose a date-only, date-time or
 * caller-supplied format, and setDateFormat can swap it later. The same label is reconfigured and
 * returned for every cell.
 */
package com.ralnoro.swing.visuals.remotefileselector.informationservices;

import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class InformationServicesDateCellRenderer extends JLabel implements TableCellRenderer
{
    /**
     * Shared instance that formats with the default locale's short date and short time styles.
     */
    public static final InformationServicesDateCellRenderer defaultInstance = new InformationServicesDateCellRenderer();
    
    private DateFormat dateFormat;
    
    public InformationServicesDateCellRenderer()
    {
        super();
        setDateFormat(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));
    }
    
    public InformationServicesDateCellRenderer(int style, Locale aLocale)
    {
        super();
        setDateFormat(DateFormat.getDateInstance(style, aLocale));
    }
    
    public InformationServicesDateCellRenderer(Locale aLocale)
    {
        super();
        setDateFormat(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, aLocale));
    }
    
    public InformationServicesDateCellRenderer(int dateStyle, int timeStyle, Locale aLocale)
    {
        super();
        setDateFormat(DateFormat.getDateTimeInstance(dateStyle, timeStyle, aLocale));
    }
    
    public InformationServicesDateCellRenderer(DateFormat aDateFormat)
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
        
        // The table must be a TableView. If more than one of its columns is hidden, or the value
        // is null, the text is set to null.
        int hiddenColumns = ((TableView)(table)).getHiddenColumns().size();
        
        if ((value != null) && (hiddenColumns <= 1))
        {
	        if (value != null)
	        {
	            // Unlike the file-service date renderer, this makes no epoch check. The value goes
	            // straight to DateFormat.format, which accepts a Date or a Number of milliseconds.
	            valueAsString = " " + getDateFormat().format(value);
	        }
	        else
	        {
	            valueAsString = " ";
	        }
	        
	        // Alignment changes only here, so blank cells keep whatever alignment the previous
	        // cell left.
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
