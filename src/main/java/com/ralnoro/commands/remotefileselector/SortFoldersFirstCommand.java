/*
 * Sorts a sortable table model on one chosen column, putting a "drillable" column first as the
 * main sort key whenever the table has one. Every constructor ends in the name-and-direction
 * constructor. The column index and the model come from the SortCommand base class. A sort failure
 * is logged and not passed on.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.commands.relational.SortCommand;
import com.ralnoro.swing.visuals.tableview.TableViewUtil;
import com.ralnoro.table.SortException;
import com.ralnoro.table.SortableInterface;
import com.ralnoro.util.Log;

import javax.swing.table.TableModel;

public class SortFoldersFirstCommand extends SortCommand
{
    public static final String RB_KEY = "SortFoldersFirstCommand.";
    private Log                log    = null;

    public SortFoldersFirstCommand()
    {
        this( null );
    }
        
    /**
     * The name stays null; only the direction is given.
     */
    public SortFoldersFirstCommand(int direction)
    {
        this( null, direction );
    }

    public SortFoldersFirstCommand(String name)
    {
        // Uses a direction of 0 when none is given.
        this( name, 0 );
    }

    
    /**
     * Constructs a SortFoldersFirstCommand with the specified name and sorting direction.
     * 
     * @param name the name of the command
     * @param direction the sort direction
     */
    public SortFoldersFirstCommand(String name, int direction)
    {
        // Every other constructor chains to this one, so log is always set before execute runs.
        log = Log.getInstance(SortFoldersFirstCommand.class.getName());
        setName(name);
        
        setDirection(direction);
    }
    
    public void execute(Object arg)
    {
        SortableInterface model = getModel();
        
        if (model != null)
        {
            // The sortable model must also be a TableModel, or this cast throws
            // ClassCastException.
            TableModel tm            = (TableModel)model;
            String     name          = TableViewUtil.getColumnName(tm, getColumn());
            boolean    columnPresent = false;
    
            int ncols = tm.getColumnCount();
            
            // The match is exact and case-sensitive, and the loop stops at the first "drillable"
            // column it finds.
            for(int i=0; i<ncols; i++)
                if( "drillable".equals( tm.getColumnName( i ) ) )
                {
                    columnPresent = true;
                    break;
                }
            
            try
            {
                // With a "drillable" column, the chosen column, say "Name", becomes the second
                // key: the keys are {"drillable", "Name"} with directions {0, getDirection()}, so
                // drillable rows are grouped first.
                if( columnPresent )
                    model.sort( new String[] {"drillable", name}, new int[] {0, getDirection()} );
                else
                    model.sort( new String[] {name}, new int[] {getDirection()} );
            }
            catch (SortException se)
            {
                // The SortException is only logged, so execute returns normally to its caller.
                log.error( se );
            }
        }
    }
}
