package com.ralnoro.commands.relational;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.table.SortException;
import com.ralnoro.table.SortableInterface;
import com.ralnoro.util.Log;

import javax.swing.table.TableModel;

/**
 * Sorts a sortable table model by one column.
 * <ul>
 * <b>Attributes</b>
 * <li>model : the {@link SortableInterface} to sort (usually also a TableModel).
 * <li>column : the model column index to sort by.
 * <li>direction : 0 = ascending, 1 = descending.
 * </ul>
 */
public class SortCommand extends BaseCommand {
  /** Ascending sort direction. */
  public static final int ASCENDING = 0;
  /** Descending sort direction. */
  public static final int DESCENDING = 1;

  private SortableInterface model;
  private int column = -1;
  private int direction = ASCENDING;

  /** Creates an unnamed ascending sort command. */
  public SortCommand() {
  }

  /**
   * Creates a named ascending sort command.
   *
   * @param name the command name.
   */
  public SortCommand(String name) {
    super(name);
  }

  /**
   * Creates a named sort command.
   *
   * @param name the command name.
   * @param direction 0 = ascending, 1 = descending.
   */
  public SortCommand(String name, int direction) {
    super(name);
    this.direction = direction;
  }

  /** @return the model to sort. */
  public SortableInterface getModel() {
    return model;
  }

  /** @param model the model to sort. */
  public void setModel(SortableInterface model) {
    this.model = model;
  }

  /** @return the model column to sort by. */
  public int getColumn() {
    return column;
  }

  /** @param column the model column to sort by. */
  public void setColumn(int column) {
    this.column = column;
  }

  /** @return 0 = ascending, 1 = descending. */
  public int getDirection() {
    return direction;
  }

  /** @param direction 0 = ascending, 1 = descending. */
  public void setDirection(int direction) {
    this.direction = direction;
  }

  /**
   * Sorts the model by the name of the column in the given direction.
   *
   * @param arg not used.
   */
  public void execute(Object arg) {
    if (model == null || column < 0) {
      return;
    }
    String name = (model instanceof TableModel) ? ((TableModel) model).getColumnName(column) : String.valueOf(column);
    try {
      model.sort(new String[] {name}, new int[] {direction});
    }
    catch (SortException se) {
      Log.getInstance(SortCommand.class.getName()).error(se);
    }
  }
}
