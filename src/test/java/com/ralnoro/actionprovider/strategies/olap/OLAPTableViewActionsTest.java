package com.ralnoro.actionprovider.strategies.olap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.strategies.ActionStrategyInterface;
import com.ralnoro.actionprovider.util.olap.OLAPActionProviderUtil;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.swing.models.OLAPTableModelAdapter;
import com.ralnoro.swing.visuals.tableview.actions.TableViewAction;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/**
 * The OLAP table view's actions on an in-memory cube: each first-commit strategy sets up a TableViewAction as
 * SwingOLAPTableViewSupport does (initializeAction, then per request setActionAttributes and getActionStatus),
 * and running the action changes the cube. Rows: Geography (Region, City); columns: Measures (Amount, Units).
 */
public class OLAPTableViewActionsTest {
  private final OLAPActionUtil util = new OLAPActionUtil();
  private BusinessQueryToOLAPDataSetAdapter cube;

  @Before
  public void buildCube() {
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

  /** An action as the support hands it out for a request: status and the action. */
  private static class Entry {
    BaseAction action;
    int status;

    boolean offered() {
      return (status & ~action.getReturnStatus()) == 0;
    }

    String name() {
      return (String) action.getValue("Name");
    }

    void run() {
      ((TableViewAction) action).actionPerformed(null);
    }
  }

  private static Entry entry(ActionStrategyInterface strategy, ActionSupportFilter filter) {
    TableViewAction template = new TableViewAction();
    template.setActionStrategy(strategy);
    strategy.initializeAction(template, filter.getAreaType(), Locale.US);
    Entry e = new Entry();
    e.action = template.copy();
    strategy.setActionAttributes(e.action, filter);
    e.status = strategy.getActionStatus(e.action, filter);
    return e;
  }

  private AxisInterface axis(int number) throws Exception {
    return cube.getResultSetMetadata().getAxes(number, 1)[0];
  }

  private TupleElementInterface element(int axisNumber, int tuple, int index) throws Exception {
    return axis(axisNumber).getTuples(tuple, 1)[0].getElements(index, 1)[0];
  }

  /** The filter OLAPTableView fills for a header cell. */
  private ActionSupportFilter header(int axisNumber, int tuple, int index) throws Exception {
    TupleElementInterface e = element(axisNumber, tuple, index);
    ActionSupportFilter f = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT",
        axisNumber == 0 ? "COLUMN_HEADER_AREA" : "ROW_HEADER_AREA", null);
    f.setAttribute("model", cube);
    f.setAttribute("tupleElement", e);
    f.setAttribute("tupleElements", e.getTuple().getElements(0, index + 1));
    f.setAttribute("axis", axis(axisNumber));
    f.setAttribute("isMeasure", Boolean.valueOf(OLAPActionProviderUtil.isMeasure(e, cube, axis(axisNumber))));
    return f;
  }

  /** The filter OLAPTableView fills for a level title. */
  private ActionSupportFilter title(int axisNumber, int position) throws Exception {
    AxisInterface a = axis(axisNumber);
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
    int columns = columnAxis.length == 0 ? 1 : columnAxis[0].getTupleCount();
    List<Object> values = new ArrayList<Object>();
    for (int r = 0; r < axis(1).getTupleCount(); r++) {
      values.add(cube.getFormattedCells(c + r * columns, c + r * columns)[0]);
    }
    return values;
  }

  @Test
  public void headerDrillsExpandsAndCollapsesAMember() throws Exception {
    Entry drill = entry(new DrillDownStrategy(true, util), header(1, 0, 0));
    assertEquals("Drill Down", drill.name());
    assertEquals(0, drill.status);
    drill.run();
    assertEquals(Arrays.asList("Boston", "New York"), tuples(1));
    assertEquals(Arrays.asList((Object) "40", "20"), column(0));

    Entry up = entry(new DrillUpStrategy(true, util), title(1, 0));
    assertEquals("Up to Region", up.name());
    up.run();
    assertEquals(Arrays.asList("East", "West"), tuples(1));

    entry(new ExpandStrategy(true, util), header(1, 1, 0)).run();
    assertEquals(Arrays.asList("East", "West", "Denver", "Seattle"), tuples(1));
    assertEquals(Arrays.asList((Object) "60", "45", "5", "40"), column(0));
    entry(new CollapseStrategy(true, util), header(1, 1, 0)).run();
    assertEquals(Arrays.asList("East", "West"), tuples(1));
  }

  @Test
  public void titleDrillsUpAndExpandsOrCollapsesTheLevel() throws Exception {
    entry(new ExpandAllStrategy(true, util), title(1, 0)).run();
    assertEquals(Arrays.asList("East", "Boston", "New York", "West", "Denver", "Seattle"), tuples(1));
    entry(new CollapseAllStrategy(true, util), title(1, 0)).run();
    assertEquals(Arrays.asList("East", "West"), tuples(1));

    Entry up = entry(new DrillUpStrategy(true, util), title(1, 0));
    assertEquals("Up to All Geography", up.name());
    up.run();
    assertEquals(Arrays.asList("All Geography"), tuples(1));
    assertEquals(Arrays.asList((Object) "105"), column(0));
  }

  @Test
  public void sortsByCellValuesAndByLevelLabels() throws Exception {
    entry(new ExpandAllStrategy(true, util), title(1, 0)).run();
    // by the Units column: East 6, Boston 4, New York 2, West 5, Denver 1, Seattle 4 (ties keep their order)
    entry(new CellValueAscendingSortStrategy(true, util), header(0, 1, 0)).run();
    assertEquals(Arrays.asList("Denver", "New York", "Boston", "Seattle", "West", "East"), tuples(1));
    entry(new CellValueDescendingSortStrategy(true, util), header(0, 1, 0)).run();
    assertEquals(Arrays.asList((Object) "6", "5", "4", "4", "2", "1"), column(1));
    entry(new ClearCellValueSortStrategy(true, util), header(0, 1, 0)).run();
    assertEquals(Arrays.asList("East", "Boston", "New York", "West", "Denver", "Seattle"), tuples(1));

    // by the City labels, each region's cities among themselves
    entry(new LevelLabelDescendingSortStrategy(true, util), title(1, 1)).run();
    assertEquals(Arrays.asList("East", "New York", "Boston", "West", "Seattle", "Denver"), tuples(1));
    entry(new ClearLevelLabelSortStrategy(true, util), title(1, 1)).run();
    assertEquals(Arrays.asList("East", "Boston", "New York", "West", "Denver", "Seattle"), tuples(1));
  }

  @Test
  public void movesShiftsAndRotates() throws Exception {
    Entry move = entry(new MoveStrategyTitleCell(true, util), title(1, 0));
    assertEquals("Move Region to Columns", move.name());
    move.run();
    assertEquals(Arrays.asList("Measures", "Geography"), Arrays.asList(cube.getAxisDimensions(0)));
    assertEquals(Arrays.asList("Amount/East", "Amount/West", "Units/East", "Units/West"), tuples(0));

    Entry in = entry(new MoveInStrategyTitleCell(true, util), title(0, 0));
    assertEquals("Down", in.name());
    in.run();
    assertEquals(Arrays.asList("Geography", "Measures"), Arrays.asList(cube.getAxisDimensions(0)));

    Entry later = entry(new MoveMeasureOutStrategy(true, util), header(0, 0, 1));
    assertEquals("Right", later.name());
    later.run();
    assertEquals(Arrays.asList("East/Units", "East/Amount", "West/Units", "West/Amount"), tuples(0));

    entry(new RotateStrategy(true, util), header(0, 0, 1)).run();
    assertEquals(Arrays.asList("Geography", "Measures"), Arrays.asList(cube.getAxisDimensions(1)));
    assertEquals(0, cube.getAxisDimensions(0).length);
    assertEquals(Arrays.asList((Object) "6", "60", "5", "45"), column(0));

    // the header's Move acts on the measures: Amount on the rows moves them to the columns
    Entry moveMeasures = entry(new MoveStrategyHeaderCell(true, util), header(1, 1, 1));
    assertEquals("Move Measures to Columns", moveMeasures.name());
    moveMeasures.run();
    assertEquals(Arrays.asList("Measures"), Arrays.asList(cube.getAxisDimensions(0)));
  }

  @Test
  public void statusRulesOfTheHeaderMenu() throws Exception {
    cube.setAxisDimensions(1, new String[] {"Geography", "Time"});
    ActionSupportFilter region = header(1, 0, 0);   // East: not a measure, not the last element
    ActionSupportFilter year = header(1, 0, 1);     // 2023: not a measure, the last element
    ActionSupportFilter amount = header(0, 0, 0);   // a measure
    // moving a dimension from a header, and its sub-menus, is offered for the measures only
    assertTrue(!entry(new MoveStrategyHeaderCell(true, util), region).offered());
    assertTrue(!entry(new MoveLabelStrategyHeaderCell(true, util), region).offered());
    assertTrue(!entry(new MoveInStrategyHeaderCell(true, util), region).offered());
    assertEquals(0, entry(new MoveInStrategyHeaderCell(true, util), amount).status);
    assertEquals("Move Measures", entry(new MoveLabelStrategyHeaderCell(true, util), amount).name());
    // the measure sub-menu is left out for a non-measure that is not the innermost element
    assertEquals(4, entry(new MoveMeasureLabelStrategy(true, util), region).status);
    assertEquals(0, entry(new MoveMeasureLabelStrategy(true, util), year).status);
    assertEquals("Move Amount", entry(new MoveMeasureLabelStrategy(true, util), amount).name());
    // sorting by cell values: only from the innermost element
    assertEquals(0x20, entry(new SortLabelStrategy(true, util), region).status);
    assertEquals(0, entry(new SortLabelStrategy(true, util), year).status);
  }

  @Test
  public void copiesTheChosenCellToTheClipboard() throws Exception {
    JTable table = new JTable(new OLAPTableModelAdapter(cube));
    ActionSupportFilter cell = new ActionSupportFilter("OLAP_TABLEVIEW_SUPPORT", "DATA_CELL_AREA", null);
    cell.setAttribute("model", cube);
    cell.setAttribute("table", table);
    Entry noCell = entry(new CopyStrategy(true, util), cell);
    assertEquals(32, noCell.status);
    assertTrue(!noCell.offered());

    cell.setAttribute("cellOrdinal", Integer.valueOf(3)); // West, Units
    Entry copy = entry(new CopyStrategy(true, util), cell);
    assertEquals("Copy", copy.name());
    assertEquals(0, copy.status);
    copy.run();
    assertEquals("5", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
  }
}
