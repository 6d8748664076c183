package com.ralnoro.commands.remotefileselector2;

import com.ralnoro.commands.relational.SortCommand;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector2.BaseRemoteFileModelInterface;
import com.ralnoro.swing.visuals.tableview.TableViewUtil;
import com.ralnoro.table.SortException;
import com.ralnoro.table.SortableInterface;

import javax.swing.table.TableModel;

/**
 * Command that will sort a model according to the table model index passed
 * to it.  Allows for sorting in either ascending or descending order.
 *
 * This command sorts the contents, so that folders appear on top of all other
 * files types.  The selected column is used as the secondary sort and the
 * name column, when present and not already selected, as the tertiary sort.
 *
 */
public class SortFoldersFirstCommand extends SortCommand {

  /** Resource bundle key prefix */
  public static final String RB_KEY = "SortFoldersFirstCommand.";

  /**
   * Default Constructor
   *
   */
  public SortFoldersFirstCommand() {

    this(null);
  }

  /**
   * Constructor
   *
   * @param direction the direction of this sort.
   */
  public SortFoldersFirstCommand(int direction) {

    this(null, direction);
  }

  /**
   * Constructor with name
   *
   * @param name
   */
  public SortFoldersFirstCommand(String name) {

    // A direction of 0 is passed to setDirection unchanged.
    this(name, 0);

  }

  /**
   * Constructor with name and direction
   *
   * @param name
   * @param direction
   */
  public SortFoldersFirstCommand(String name, int direction) {

    setName(name);
    setDirection(direction);

  }

  /**
   * Execute the command, passing in any arguments.
   *
   * Gets the name of the the column and the index from the
   * TableModel, and then calls the sort method on the
   * model with the parameters.
   *
   * @param args Any arguments.
   */
  public void execute(Object args) {

    SortableInterface model = getModel();
    
    // do nothing for non-sortable models.
    if ((model != null) && (model instanceof SortableTableModelAdapter)) {
      // A SortException is ignored, so the command returns without reporting the failure.
      try {

        int column = getColumn();
        // The wrapped source model must implement BaseRemoteFileModelInterface, or the cast throws
        // a ClassCastException that is not caught here.
        TableModel source = ((SortableTableModelAdapter) model).getModel();
        String selectedColName = TableViewUtil.getColumnName(source, column);
        String nameColName = null;
        // A negative index means the model has no column with that key.
        int nameColIndex = ((BaseRemoteFileModelInterface) source).getColumnIndex("NAME_COLUMN");
        if (nameColIndex >= 0) {
          // The name is trimmed before it is compared with the selected column's name.
          nameColName = source.getColumnName(nameColIndex).trim();
        }
        int isAFolderColIndex = ((BaseRemoteFileModelInterface) source).getColumnIndex("IS_A_FOLDER_COLUMN");
        if (isAFolderColIndex >= 0) {
          String isAFolderColName = source.getColumnName(isAFolderColIndex).trim();
          // sort by the folder flag, then the selected column, then the name column.
          if (nameColName != null && (!(selectedColName).equals(nameColName)) && (!(selectedColName).equals(isAFolderColName))) {

            // The folder flag is always sorted with direction 1 whatever the chosen direction, so
            // folders stay grouped at the same end. For example, a descending sort on size keeps
            // the folders together while sizes descend within each group.
            model.sort(new String[]{isAFolderColName, selectedColName, nameColName},
                    new int[]{1, getDirection(), getDirection()});
          } else if (!(selectedColName).equals(isAFolderColName)) {
            // the selected column is the name column, or there is no name column.
            model.sort(new String[]{isAFolderColName, selectedColName},
                    new int[]{1, getDirection()});
 
          } else if (nameColName != null && (!(selectedColName).equals(nameColName))) {
            // at this point the selectedColName is equal to the isAFolderColName so the sort should be 
            // done on the selectedColName and the nameColName to provide a secondary sort.
            model.sort(new String[]{selectedColName, nameColName},
                    new int[]{getDirection(), getDirection()});

          } else { 
            // at this point the selectedColName is equal to the isAFolderColName and there is no
            // distinct name column to add as a secondary sort, so just sort the selectedColName.
            model.sort(new String[]{selectedColName},
                    new int[]{getDirection()});
          }
          
        } else if (nameColName != null && (!selectedColName.equals(nameColName))) {
          // the IS_A_FOLDER_COLUMN is not defined in this model so just sort the selectedColName with a secondary 
          // sort on the Name column if it is not the selectedColumn.
          model.sort(new String[]{selectedColName, nameColName},
                  new int[]{getDirection(), getDirection()});

        } else {
          // there is no distinct name column to add as a secondary sort, so just sort the selectedColName.
          model.sort(new String[]{selectedColName},
                  new int[]{getDirection()});

        }


      } catch (SortException e) {
      }
    }

  }
}
