package com.ralnoro.commands.olap;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.relational.ExportToExcelCommand;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.models.OLAPDataSetInterfaceProvider;
import com.ralnoro.util.Log;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Writes the grid of an OLAP table to an Excel workbook (.xls) that the user names in a file chooser:
 * the column headers above, the row headers on the left (each member label at the header position of its
 * level, once per run of equal members), the level labels in the corner (the column levels but the innermost
 * beside their header rows, the row levels above their header columns), and the formatted cells.
 * <ul>
 * <b>Attributes</b>
 * <li>table : the OLAP table view (a JTable whose model gives the OLAP data set).
 * <li>model : the OLAP data set; used when the table gives none.
 * </ul>
 */
public class OLAPExportToExcelCommand extends BaseCommand {
  private final String actionClassName;
  private Object table;
  private OLAPDataSetInterface model;

  /**
   * @param name the command name (its user-visible description).
   * @param actionClassName the class name of the actions that run the command.
   */
  public OLAPExportToExcelCommand(String name, String actionClassName) {
    super(name);
    this.actionClassName = actionClassName;
  }

  /** @return the class name of the actions that run the command. */
  public String getActionClassName() {
    return actionClassName;
  }

  /** @return the OLAP table view. */
  public Object getTable() {
    return table;
  }

  /** @param table the OLAP table view. */
  public void setTable(Object table) {
    this.table = table;
  }

  /** @return the OLAP data set. */
  public OLAPDataSetInterface getModel() {
    return model;
  }

  /** @param model the OLAP data set. */
  public void setModel(OLAPDataSetInterface model) {
    this.model = model;
  }

  /**
   * Asks for the file and writes the workbook; a failure is logged.
   *
   * @param arg not used.
   */
  public void execute(Object arg) {
    OLAPDataSetInterface dataSet = model;
    if (table instanceof JTable && ((JTable) table).getModel() instanceof OLAPDataSetInterfaceProvider) {
      dataSet = ((OLAPDataSetInterfaceProvider) ((JTable) table).getModel()).getOLAPDataSetInterface();
    }
    if (dataSet == null) {
      return;
    }
    File file = ExportToExcelCommand.chooseWorkbookFile(table instanceof Component ? (Component) table : null, getName());
    if (file == null) {
      return;
    }
    try {
      writeWorkbook(dataSet, file);
    }
    catch (IOException e) {
      Log.getInstance(OLAPExportToExcelCommand.class.getName()).error(e);
    }
    catch (OLAPException e) {
      Log.getInstance(OLAPExportToExcelCommand.class.getName()).error(e);
    }
  }

  /**
   * Writes the grid of the data set's result to a workbook file.
   *
   * @param dataSet the OLAP data set.
   * @param file the workbook file, overwritten.
   * @throws IOException when the file cannot be written.
   * @throws OLAPException when the data set cannot be read.
   */
  public void writeWorkbook(OLAPDataSetInterface dataSet, File file) throws IOException, OLAPException {
    AxisInterface[] columnAxes = dataSet.getResultSetMetadata().getAxes(0, 1);
    AxisInterface[] rowAxes = dataSet.getResultSetMetadata().getAxes(1, 1);
    AxisInterface columnAxis = columnAxes.length > 0 ? columnAxes[0] : null;
    AxisInterface rowAxis = rowAxes.length > 0 ? rowAxes[0] : null;
    int headerRows = columnAxis == null ? 0 : columnAxis.getAxisHeaders().length;
    int headerColumns = rowAxis == null ? 0 : rowAxis.getAxisHeaders().length;
    int columns = columnAxis == null ? 1 : columnAxis.getTupleCount();
    int rows = rowAxis == null ? 1 : rowAxis.getTupleCount();

    Workbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet(sheetName(dataSet.getCubeName()));
    if (rowAxis != null) {
      String[] rowLevels = rowAxis.getAxisHeaders();
      for (int j = 0; j < rowLevels.length; j++) {
        put(sheet, Math.max(headerRows - 1, 0), j, rowLevels[j]);
      }
    }
    if (columnAxis != null) {
      String[] columnLevels = columnAxis.getAxisHeaders();
      for (int p = 0; p < columnLevels.length - 1 && headerColumns > 0; p++) {
        put(sheet, p, headerColumns - 1, columnLevels[p]);
      }
      writeHeaders(sheet, columnAxis, true, headerColumns);
    }
    if (rowAxis != null) {
      writeHeaders(sheet, rowAxis, false, Math.max(headerRows, 1));
    }
    Object[] cells = dataSet.getFormattedCells(0, columns * rows - 1);
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < columns; c++) {
        Object value = cells[c + r * columns];
        put(sheet, Math.max(headerRows, 1) + r, headerColumns + c, value == null ? "" : value.toString());
      }
    }
    ExportToExcelCommand.save(workbook, file);
  }

  /** Writes an axis' member labels: columns across the header rows, rows down the header columns. */
  private static void writeHeaders(Sheet sheet, AxisInterface axis, boolean columns, int offset) throws OLAPException {
    TupleInterface[] tuples = axis.getTuples(0, -1);
    for (int t = 0; t < tuples.length; t++) {
      TupleElementInterface[] elements = tuples[t].getElements(0, -1);
      int position = 0;
      for (int i = 0; i < elements.length; i++) {
        if (elements[i].getMinimumCoordinate() == t) {
          int level = position + elements[i].getSpanDepth() - 1;
          if (columns) {
            put(sheet, level, offset + t, elements[i].getLabel());
          }
          else {
            put(sheet, offset + t, level, elements[i].getLabel());
          }
        }
        position += elements[i].getSpan();
      }
    }
  }

  private static void put(Sheet sheet, int row, int column, String text) {
    Row r = sheet.getRow(row);
    if (r == null) {
      r = sheet.createRow(row);
    }
    r.createCell(column).setCellValue(text);
  }

  /** A sheet name Excel accepts: at most 31 characters, none of : \ / ? * [ ]. */
  private static String sheetName(String cubeName) {
    String name = cubeName == null || cubeName.length() == 0 ? "Sheet1" : cubeName.replaceAll("[:\\\\/?*\\[\\]]", "_");
    return name.length() > 31 ? name.substring(0, 31) : name;
  }
}
