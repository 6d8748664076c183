/*
 * Checks the pop-up menus that the action provider gives for the OLAP table view, and what their
 * entries do to a small in-memory cube. Before each test a fresh cube is built, and filters are
 * filled the way the table view fills them for header cells, level titles and data cells. Each
 * menu is flattened to a string by describe, and an entry is run by its action type through find,
 * which searches sub-menus too. The results are read back from the cube: its axis dimensions, the
 * tuple labels of each axis, and the formatted cells. The last tests cover copying a cell to the
 * system clipboard and exporting the grid to a workbook.
 */
package com.ralnoro.actionprovider.support.olaptableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.util.olap.OLAPActionProviderUtil;
import com.ralnoro.commands.olap.OLAPExportToExcelCommand;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.models.OLAPTableModelAdapter;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.Before;
import org.junit.Test;

/**
 * The OLAP table view's pop-up menus as the action provider gives them for "OLAP_TABLEVIEW_SUPPORT"
 * (SwingOLAPTableViewSupport's order lists, the strategies' labels and status) for the filters OLAPTableView
 * fills, and what choosing an entry does to an in-memory cube. Rows: Geography (Region, City); columns:
 * Measures (Amount, Units); Time in the slicer.
 */
public class OLAPTableViewActionsTest {
  /**
   * JUnit makes a new instance for each test, so each test gets its own provider and a freshly
   * built cube.
   */
  private final SwingActionProvider provider = new SwingActionProvider();
  private BusinessQueryToOLAPDataSetAdapter cube;

  @Before
  public void buildCube() {
    // With these facts, East totals Amount 60 and Units 6, West 45 and 5, and the whole cube 105
    // and 11. By city, Boston has 40 and 4 over both years, New York 20 and 2, Denver 5 and 1,
    // Seattle 40 and 4.
    cube = new CubeBuilder("Sales")
        .dimension("Geography", "Region", "City")
        .dimension("Time", "Year")
        .measure("Amount", "0")
        .measure("Units", "0")
        .fact("East", "Boston", "2023", 10, 1)
        .fact("East", "New York", "2023", 20, 2)
        .fact("East", "Boston", "2024", 30, 3)
        .fact("West", "Denver", "2023", 5, 1)
        .fact("West", "Seattle", "2024", 40, 4)
        .build();
  }

  /** The menu the provider gives for a request, as "Name, -, Sub[Name, Name], ..." (disabled names in parentheses). */
  private String menu(ActionSupportFilter filter) {
    ActionList list = provider.getActions(filter);
    // A request with no menu gives an empty string, so it can be compared like any other menu.
    return list == null ? "" : describe(list);
  }

  private static String describe(com.ralnoro.swing.util.ActionList list) {
    StringBuilder s = new StringBuilder();
    for (Object o : list.getActions()) {
      s.append(s.length() == 0 ? "" : ", ");
      // The separator is matched by identity with the shared constant.
      if (o == ActionList.SEPARATOR) {
        s.append("-");
      }
      else if (o instanceof com.ralnoro.swing.util.ActionList) {
        com.ralnoro.swing.util.ActionList sub = (com.ralnoro.swing.util.ActionList) o;
        // A sub-menu is written as its name with its entries in brackets, recursing to any depth,
        // and a disabled sub-menu has its name in parentheses.
        s.append(sub.isEnabled() ? sub.getName() : "(" + sub.getName() + ")").append("[").append(describe(sub)).append("]");
      }
      else {
        SwingAction a = (SwingAction) o;
        s.append(a.isEnabled() ? a.getValue("Name") : "(" + a.getValue("Name") + ")");
      }
    }
    return s.toString();
  }

  /** Runs the action of a type from the menu the provider gives for the request. */
  private void choose(ActionSupportFilter filter, String actionType) {
    SwingAction action = find(provider.getActions(filter), actionType);
    // The action type is the failure message, so a missing entry names itself.
    assertNotNull(actionType, action);
    action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionType));
  }

  /**
   * The search is depth-first and returns the first action of the type, or null when the menu has
   * none.
   */
  private static SwingAction find(com.ralnoro.swing.util.ActionList list, String actionType) {
    for (Object o : list.getActions()) {
      if (o instanceof com.ralnoro.swing.util.ActionList) {
        SwingAction a = find((com.ralnoro.swing.util.ActionList) o, actionType);
        if (a != null) {
          return a;
        }
      }
      else if (o instanceof SwingAction && actionType.equals(((SwingAction) o).getActionType())) {
        return (SwingAction) o;
      }
    }
    return null;
  }

  private AxisInterface axis(int number) throws Exception {
    // Axis 0 is the column axis and axis 1 the row axis, as header picks its area from the axis
    // number.
    return cube.getResultSetMetadata().getAxes(number, 1)[0];
  }

  private TupleElementInterface element(int axisNumber, int tuple, int index) throws Exception {
    // tuple is the position along the axis, and index is the element's place within that tuple, 0
    // being outermost, as header(0, 0, 1) is Amount under East when Geography is outer.
    return axis(axisNumber).getTuples(tuple, 1)[0].getElements(index, 1)[0];
  }

  /** The filter OLAPTableView fills for a header cell. */
  private ActionSupportFilter header(int axisNumber, int tuple, int index) throws Exception {
    TupleElementInterface e = element(axisNumber, tuple, index);
    ActionSupportFilter f = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT",
        axisNumber == 0 ? "COLUMN_HEADER_AREA" : "ROW_HEADER_AREA", null);
    f.setAttribute("model", cube);
    f.setAttribute("tupleElement", e);
    // This passes the elements from the outermost down to and including the chosen one, for
    // example two elements when index is 1.
    f.setAttribute("tupleElements", e.getTuple().getElements(0, index + 1));
    f.setAttribute("axis", axis(axisNumber));
    f.setAttribute("isMeasure", Boolean.valueOf(OLAPActionProviderUtil.isMeasure(e, cube, axis(axisNumber))));
    return f;
  }

  /** The filter OLAPTableView fills for a level title. */
  private ActionSupportFilter title(int axisNumber, int position) throws Exception {
    AxisInterface a = axis(axisNumber);
    // position indexes the unique level names and the axis headers in parallel.
    String level = a.getUniqueLevelNames()[position];
    ActionSupportFilter f = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT", "TITLE_AREA", null);
    f.setAttribute("model", cube);
    f.setAttribute("uniqueLevelName", level);
    f.setAttribute("axis", a);
    f.setAttribute("levelLabel", a.getAxisHeaders()[position]);
    f.setAttribute("isMeasure", Boolean.valueOf(OLAPActionProviderUtil.isMeasure(level, cube, a)));
    return f;
  }

  /** Each tuple of an axis as its labels joined by "/". */
  private List<String> tuples(int axisNumber) throws Exception {
    List<String> result = new ArrayList<String>();
    AxisInterface[] axes = cube.getResultSetMetadata().getAxes(axisNumber, 1);
    // With no axis returned, as after the column axis loses all its dimensions, the list is simply
    // empty.
    if (axes.length == 0) {
      return result;
    }
    for (TupleInterface t : axes[0].getTuples(0, -1)) {
      StringBuilder s = new StringBuilder();
      for (TupleElementInterface e : t.getElements(0, -1)) {
        s.append(s.length() == 0 ? "" : "/").append(e.getLabel());
      }
      result.add(s.toString());
    }
    return result;
  }

  /** The formatted cells of a column. */
  private List<Object> column(int c) throws Exception {
    AxisInterface[] columnAxis = cube.getResultSetMetadata().getAxes(0, 1);
    // Cells run row by row, so the cell of column c in row r is c + r * columns. With two columns,
    // West's Units is 1 + 1 * 2 = 3. With no column axis there is one cell per row.
    int columns = columnAxis.length == 0 ? 1 : columnAxis[0].getTupleCount();
    List<Object> values = new ArrayList<Object>();
    for (int r = 0; r < axis(1).getTupleCount(); r++) {
      values.add(cube.getFormattedCells(c + r * columns, c + r * columns)[0]);
    }
    return values;
  }

  @Test
  public void headerMenuDrillsExpandsAndCollapsesAMember() throws Exception {
    assertEquals("Drill Down, Expand, Collapse, -, Sort[Ascending, Descending, Clear Sort, Sort...], Move East[Up, Down], "
        + "Swap Rows and Columns, -, Calculated Measures..., Filter..., Filter and Rank..., Data Items..., Totals..., Percent Calculations..., -, Show Detail Data..., Export to Excel", menu(header(1, 0, 0)));
    // Drilling East replaces the rows with its cities, and Amount becomes Boston 10 + 30 = 40 and
    // New York 20.
    choose(header(1, 0, 0), "DRILL_DOWN_ACTION");
    assertEquals(Arrays.asList("Boston", "New York"), tuples(1));
    assertEquals(Arrays.asList((Object) "40", "20"), column(0));

    // The rows are now at the City level, so the level title offers going up to Region first.
    assertTrue(menu(title(1, 0)).startsWith("Up to Region, "));
    choose(title(1, 0), "DRILL_UP_ACTION");
    assertEquals(Arrays.asList("East", "West"), tuples(1));

    // Expanding West keeps both regions and adds West's cities after them. Amount is East 60, West
    // 45, Denver 5 and Seattle 40.
    choose(header(1, 1, 0), "EXPAND_ACTION");
    assertEquals(Arrays.asList("East", "West", "Denver", "Seattle"), tuples(1));
    assertEquals(Arrays.asList((Object) "60", "45", "5", "40"), column(0));
    choose(header(1, 1, 0), "COLLAPSE_ACTION");
    assertEquals(Arrays.asList("East", "West"), tuples(1));
  }

  @Test
  public void titleMenuDrillsUpAndExpandsOrCollapsesTheLevel() throws Exception {
    assertEquals("Up to All Geography, Expand All, Collapse All, -, Sort[Ascending, Descending, Clear Sort, Sort...], "
        + "Move Region to Columns, Move Level[Right, Left], Swap Rows and Columns, -, Calculated Measures..., Filter..., Data Items..., Totals..., Percent Calculations..., -, Export to Excel", menu(title(1, 0)));
    // Expand All nests each region's cities right after the region.
    choose(title(1, 0), "EXPAND_ALL_ACTION");
    assertEquals(Arrays.asList("East", "Boston", "New York", "West", "Denver", "Seattle"), tuples(1));
    choose(title(1, 0), "COLLAPSE_ALL_ACTION");
    assertEquals(Arrays.asList("East", "West"), tuples(1));

    choose(title(1, 0), "DRILL_UP_ACTION");
    // Drilling up from Region leaves the single all member, whose Amount is 60 + 45 = 105.
    assertEquals(Arrays.asList("All Geography"), tuples(1));
    assertEquals(Arrays.asList((Object) "105"), column(0));
  }

  @Test
  public void sortsByCellValuesAndByLevelLabels() throws Exception {
    choose(title(1, 0), "EXPAND_ALL_ACTION");
    // by the Units column: East 6, Boston 4, New York 2, West 5, Denver 1, Seattle 4 (ties keep their order)
    choose(header(0, 1, 0), "CELL_VALUE_ASCENDING_SORT_ACTION");
    assertEquals(Arrays.asList("Denver", "New York", "Boston", "Seattle", "West", "East"), tuples(1));
    choose(header(0, 1, 0), "CELL_VALUE_DESCENDING_SORT_ACTION");
    // Column 1 is Units, so the descending sort shows the same values in the reverse order.
    assertEquals(Arrays.asList((Object) "6", "5", "4", "4", "2", "1"), column(1));
    choose(header(0, 1, 0), "CLEAR_CELL_VALUE_SORT_ACTION");
    assertEquals(Arrays.asList("East", "Boston", "New York", "West", "Denver", "Seattle"), tuples(1));

    // by the City labels, each region's cities among themselves
    choose(title(1, 1), "LEVEL_LABEL_DESCENDING_SORT_ACTION");
    assertEquals(Arrays.asList("East", "New York", "Boston", "West", "Seattle", "Denver"), tuples(1));
    choose(title(1, 1), "CLEAR_LEVEL_LABEL_SORT_ACTION");
    assertEquals(Arrays.asList("East", "Boston", "New York", "West", "Denver", "Seattle"), tuples(1));
  }

  @Test
  public void movesShiftsAndRotates() throws Exception {
    // Moving the Region level sends Geography to the columns, after Measures, so each measure
    // splits by region.
    choose(title(1, 0), "MOVE_ACTION");
    assertEquals(Arrays.asList("Measures", "Geography"), Arrays.asList(cube.getAxisDimensions(0)));
    assertEquals(Arrays.asList("Amount/East", "Amount/West", "Units/East", "Units/West"), tuples(0));

    assertEquals("Drill Down, Expand, Collapse, -, Move Measures to Rows, Move Amount[Left, Right], "
        + "Move Measures[Down, Up], Swap Rows and Columns, -, Calculated Measures..., Filter..., Data Items..., Totals..., Percent Calculations..., -, Show Detail Data..., Export to Excel", menu(header(0, 0, 0)));
    // Move-in on the outer Measures title puts Geography back in front of it.
    choose(title(0, 0), "MOVE_IN_ACTION");
    assertEquals(Arrays.asList("Geography", "Measures"), Arrays.asList(cube.getAxisDimensions(0)));

    // header(0, 0, 1) is Amount under East, and moving it out puts Units first within each region.
    choose(header(0, 0, 1), "MOVE_MEASURE_OUT_ACTION");
    assertEquals(Arrays.asList("East/Units", "East/Amount", "West/Units", "West/Amount"), tuples(0));

    // Rotating puts both dimensions on the rows and leaves the column axis empty. column(0) then
    // lists every row: East/Units 6, East/Amount 60, West/Units 5, West/Amount 45.
    choose(header(0, 0, 1), "ROTATE_ACTION");
    assertEquals(Arrays.asList("Geography", "Measures"), Arrays.asList(cube.getAxisDimensions(1)));
    assertEquals(0, cube.getAxisDimensions(0).length);
    assertEquals(Arrays.asList((Object) "6", "60", "5", "45"), column(0));

    // header(1, 1, 1) is Amount under East on the rows, and moving it takes Measures back to the
    // columns alone.
    choose(header(1, 1, 1), "MOVE_ACTION");
    assertEquals(Arrays.asList("Measures"), Arrays.asList(cube.getAxisDimensions(0)));
  }

  @Test
  public void headerEntriesDependOnTheElement() throws Exception {
    // With Time inside Geography, East is an outer element and 2023 the innermost one.
    cube.setAxisDimensions(1, new String[] {"Geography", "Time"});
    // East: not a measure and not the innermost element: no sort and no move sub-menus
    assertEquals("Drill Down, Expand, Collapse, -, Swap Rows and Columns, -, Calculated Measures..., Filter..., Data Items..., Totals..., Percent Calculations..., -, Show Detail Data..., Export to Excel", menu(header(1, 0, 0)));
    // 2023: the innermost element
    assertEquals("Drill Down, Expand, Collapse, -, Sort[Ascending, Descending, Clear Sort, Sort...], Move 2023[Up, Down], "
        + "Swap Rows and Columns, -, Calculated Measures..., Filter..., Filter and Rank..., Data Items..., Totals..., Percent Calculations..., -, Show Detail Data..., Export to Excel", menu(header(1, 0, 1)));
    // 2023 moves after 2024 within each region.
    choose(header(1, 0, 1), "MOVE_MEASURE_OUT_ACTION");  // a member moves among its siblings too
    assertEquals(Arrays.asList("East/2024", "East/2023", "West/2024", "West/2023"), tuples(1));
  }

  @Test
  public void copiesTheChosenCellToTheClipboard() throws Exception {
    JTable table = new JTable(new OLAPTableModelAdapter(cube));
    ActionSupportFilter cell = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT", "DATA_CELL_AREA", null);
    cell.setAttribute("model", cube);
    cell.setAttribute("table", table);
    // Without a cell ordinal the menu has no Copy entry, and the data cell menu has no separators.
    assertEquals("Swap Rows and Columns, Calculated Measures..., Filter..., Data Items..., Totals..., Percent Calculations..., Show Detail Data..., Export to Excel", menu(cell));

    // The ordinal is row 1 times 2 columns plus column 1.
    cell.setAttribute("cellOrdinal", Integer.valueOf(3)); // West, Units
    assertEquals("Copy, Swap Rows and Columns, Calculated Measures..., Filter..., Data Items..., Totals..., Percent Calculations..., Show Detail Data..., Export to Excel", menu(cell));
    choose(cell, "COPY_ACTION");
    // West's Units are 1 + 4 = 5, copied as the formatted text.
    assertEquals("5", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }

  @Test
  public void exportsTheGridToAWorkbook() throws Exception {
    // Time is outer on the columns, so each year splits into Amount and Units.
    cube.setAxisDimensions(0, new String[] {"Time", "Measures"});
    choose(header(1, 0, 0), "EXPAND_ACTION");
    ActionSupportFilter cell = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT", "DATA_CELL_AREA", null);
    cell.setAttribute("model", cube);
    File file = File.createTempFile("olap", ".xls");
    file.deleteOnExit();
    // The command is taken from the provider's action and its writeWorkbook is called directly on
    // a temporary file.
    OLAPExportToExcelCommand export = (OLAPExportToExcelCommand) find(provider.getActions(cell), "EXPORT_TO_EXCEL_ACTION").getCommand();
    export.writeWorkbook(cube, file);

    Workbook book = new HSSFWorkbook(new FileInputStream(file));
    Sheet sheet = book.getSheetAt(0);
    // The first row holds the Year title and each year once. The second row holds the row level
    // titles and the measure names.
    assertEquals(Arrays.asList("", "Year", "2023", "", "2024", ""), row(sheet, 0));
    assertEquals(Arrays.asList("Region", "City", "Amount", "Units", "Amount", "Units"), row(sheet, 1));
    // East in 2023 is 10 + 20 = 30 and 1 + 2 = 3, and in 2024 Boston alone gives 30 and 3.
    assertEquals(Arrays.asList("East", "", "30", "3", "30", "3"), row(sheet, 2));
    assertEquals(Arrays.asList("", "Boston", "10", "1", "30", "3"), row(sheet, 3));
    // New York has no 2024 fact, so those cells are absent and read as empty.
    assertEquals(Arrays.asList("", "New York", "20", "2", "", ""), row(sheet, 4));
    assertEquals(Arrays.asList("West", "", "5", "1", "40", "4"), row(sheet, 5));
    book.close();
  }

  /**
   * Returns the first six cells of a row as text, with an absent cell read as an empty string.
   */
  private static List<String> row(Sheet sheet, int r) {
    List<String> cells = new ArrayList<String>();
    for (int c = 0; c < 6; c++) {
      Cell cell = sheet.getRow(r).getCell(c);
      cells.add(cell == null ? "" : cell.getStringCellValue());
    }
    return cells;
  }
}
