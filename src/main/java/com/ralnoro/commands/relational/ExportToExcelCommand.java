package com.ralnoro.commands.relational;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.util.Log;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Writes the rows of a table to an Excel workbook (.xls) that the user names in a file chooser: the column
 * names in the first row, then the cell values as text.
 * <ul>
 * <b>Attributes</b>
 * <li>table : the table (a JTable).
 * </ul>
 */
public class ExportToExcelCommand extends BaseCommand {
  private Object table;

  /**
   * @param name the command name (its user-visible description).
   */
  public ExportToExcelCommand(String name) {
    super(name);
  }

  /** @param table the table whose rows are written. */
  public void setTable(Object table) {
    this.table = table;
  }

  /**
   * Asks for the file and writes the workbook; a failure is logged.
   *
   * @param arg not used.
   */
  public void execute(Object arg) {
    if (!(table instanceof JTable)) {
      return;
    }
    File file = chooseWorkbookFile((Component) table, getName());
    if (file == null) {
      return;
    }
    try {
      writeWorkbook(((JTable) table).getModel(), file);
    }
    catch (IOException e) {
      Log.getInstance(ExportToExcelCommand.class.getName()).error(e);
    }
  }

  /**
   * Writes the column names and the rows of a table model to a workbook file.
   *
   * @param model the table model.
   * @param file the workbook file, overwritten.
   * @throws IOException when the file cannot be written.
   */
  public void writeWorkbook(TableModel model, File file) throws IOException {
    Workbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet();
    Row header = sheet.createRow(0);
    for (int c = 0; c < model.getColumnCount(); c++) {
      header.createCell(c).setCellValue(model.getColumnName(c));
    }
    for (int r = 0; r < model.getRowCount(); r++) {
      Row row = sheet.createRow(r + 1);
      for (int c = 0; c < model.getColumnCount(); c++) {
        Object value = model.getValueAt(r, c);
        row.createCell(c).setCellValue(value == null ? "" : value.toString());
      }
    }
    save(workbook, file);
  }

  /**
   * Asks the user for a workbook file; ".xls" is added to a name without it.
   *
   * @param parent the component to show the chooser over, or null.
   * @param title the chooser's title.
   * @return the file chosen, or null when cancelled.
   */
  public static File chooseWorkbookFile(Component parent, String title) {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(title);
    if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    File file = chooser.getSelectedFile();
    return file.getName().toLowerCase().endsWith(".xls") ? file : new File(file.getPath() + ".xls");
  }

  /**
   * Writes a workbook to a file and closes it.
   *
   * @param workbook the workbook.
   * @param file the file, overwritten.
   * @throws IOException when the file cannot be written.
   */
  public static void save(Workbook workbook, File file) throws IOException {
    OutputStream out = new FileOutputStream(file);
    try {
      workbook.write(out);
    }
    finally {
      out.close();
      workbook.close();
    }
  }
}
