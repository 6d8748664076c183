package com.ralnoro.commands.relational;

import com.ralnoro.table.SortException;
import com.ralnoro.util.Log;

/**
 * Removes the sort of a sortable table model: it sorts by no column, which gives back the
 * model's own row order.
 * <ul>
 * <b>Attributes</b>
 * <li>model : the {@link com.ralnoro.table.SortableInterface} whose sort is cleared.
 * <li>column : accepted and ignored (the whole sort is cleared).
 * </ul>
 */
public class ClearSortCommand extends SortCommand {
  /** Creates an unnamed clear sort command. */
  public ClearSortCommand() {
  }

  /**
   * Creates a named clear sort command.
   *
   * @param name the command name.
   */
  public ClearSortCommand(String name) {
    super(name);
  }

  /**
   * Clears the sort.
   *
   * @param arg not used.
   */
  public void execute(Object arg) {
    if (getModel() == null) {
      return;
    }
    try {
      getModel().sort(new String[0], new int[0]);
    }
    catch (SortException se) {
      Log.getInstance(ClearSortCommand.class.getName()).error(se);
    }
  }
}
