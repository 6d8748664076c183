package com.ralnoro.commands.relational;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.table.SortException;
import com.ralnoro.table.SortableInterface;
import com.ralnoro.util.Log;

/**
 * Removes the sort of a sortable table model: it sorts by no column, which gives back the
 * model's own row order.
 * <ul>
 * <b>Attributes</b>
 * <li>model : the {@link SortableInterface} whose sort is cleared.
 * <li>column : accepted and ignored (the whole sort is cleared).
 * </ul>
 */
public class ClearSortCommand extends BaseCommand {
  private SortableInterface model;
  private int column = -1;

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

  /** @return the model whose sort is cleared. */
  public SortableInterface getModel() {
    return model;
  }

  /** @param model the model whose sort is cleared. */
  public void setModel(SortableInterface model) {
    this.model = model;
  }

  /** @return the column of the request. */
  public int getColumn() {
    return column;
  }

  /** @param column the column of the request. */
  public void setColumn(int column) {
    this.column = column;
  }

  /**
   * Clears the sort.
   *
   * @param arg not used.
   */
  public void execute(Object arg) {
    if (model == null) {
      return;
    }
    try {
      model.sort(new String[0], new int[0]);
    }
    catch (SortException se) {
      Log.getInstance(ClearSortCommand.class.getName()).error(se);
    }
  }
}
