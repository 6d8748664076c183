package com.ralnoro.commands.relational;

import com.ralnoro.commands.BaseCommand;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Copies the text of a table cell to the system clipboard.
 * <ul>
 * <b>Attributes</b>
 * <li>table : the JTable.
 * <li>cellOrdinal : the cell, as model column + model row * model column count.
 * </ul>
 */
public class CopyCommand extends BaseCommand {
  private final String actionClassName;
  private Object table;
  private Integer cellOrdinal;

  /**
   * @param name the command name (its user-visible description).
   * @param actionClassName the class name of the actions that run the command.
   */
  public CopyCommand(String name, String actionClassName) {
    super(name);
    this.actionClassName = actionClassName;
  }

  /** @return the class name of the actions that run the command. */
  public String getActionClassName() {
    return actionClassName;
  }

  /** @return the table. */
  public Object getTable() {
    return table;
  }

  /** @param table the table. */
  public void setTable(Object table) {
    this.table = table;
  }

  /** @return the cell ordinal, or null. */
  public Integer getCellOrdinal() {
    return cellOrdinal;
  }

  /** @param cellOrdinal the cell ordinal (model column + model row * model column count). */
  public void setCellOrdinal(Integer cellOrdinal) {
    this.cellOrdinal = cellOrdinal;
  }

  /**
   * Puts the cell's text (empty for no value) on the system clipboard; does nothing without a table or cell.
   *
   * @param arg not used.
   */
  public void execute(Object arg) {
    if (!(table instanceof JTable) || cellOrdinal == null) {
      return;
    }
    TableModel model = ((JTable) table).getModel();
    int columns = model.getColumnCount();
    int ordinal = cellOrdinal.intValue();
    if (columns == 0 || ordinal < 0 || ordinal >= columns * model.getRowCount()) {
      return;
    }
    Object value = model.getValueAt(ordinal / columns, ordinal % columns);
    StringSelection text = new StringSelection(value == null ? "" : value.toString());
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
  }
}
