/*
 * Checks how a table adapter flattens an OLAP data set. Column names join tuple members with dots,
 * row labels come from the row axis, and cells are measure values as strings, summed over the
 * members not shown on an axis. The tests cover the empty default data set and the property events
 * fired when a real one is set. They also cover the re-read after expand, collapse and drill
 * operations on the cube, and the single totals row left when the row axis is emptied.
 */
package com.ralnoro.swing.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.embedded.OLAPDataSet;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.Before;
import org.junit.Test;

public class OLAPTableModelAdapterTest {
   /**
    * Rebuilt by buildCube before every test, because the tests change its axes and drill state.
    */
   private BusinessQueryToOLAPDataSetAdapter cube;

   @Before
   public void buildCube() {
      cube = new CubeBuilder("Sales")
         .dimension("Geography", "Region", "City")
         .dimension("Time", "Year")
         .measure("Amount", "0")
         .measure("Units", "0")
         .fact("East", "Boston", "2023", 10, 1)
         .fact("East", "Boston", "2024", 20, 2)
         .fact("East", "New York", "2023", 30, 3)
         .fact("West", "Denver", "2024", 40, 4)
         .build();
   }

   /**
    * Collects getRowLabel for each row, in row order.
    */
   private static List<Object> rowLabels(OLAPTableModelAdapter adapter) {
      List<Object> labels = new ArrayList<Object>();
      for (int r = 0; r < adapter.getRowCount(); r++) {
         labels.add(adapter.getRowLabel(r));
      }
      return labels;
   }

   private static List<Object> column(OLAPTableModelAdapter adapter, int c) {
      List<Object> values = new ArrayList<Object>();
      for (int r = 0; r < adapter.getRowCount(); r++) {
         values.add(adapter.getValueAt(r, c));
      }
      return values;
   }

   @Test
   public void showsTheCubeAsATableOfSummedCells() throws Exception {
      // Puts Time and then Measures on axis 0, so Year varies slowest across the columns:
      // 2023.Amount, 2023.Units, 2024.Amount, 2024.Units. That is why column 3 is 2024.Units.
      cube.setAxisDimensions(0, new String[] { "Time", "Measures" });
      OLAPTableModelAdapter adapter = new OLAPTableModelAdapter(cube);

      assertEquals(4, adapter.getColumnCount());
      assertEquals("2023.Amount", adapter.getColumnName(0));
      assertEquals("2024.Units", adapter.getColumnName(3));
      assertEquals(List.of("East", "West"), rowLabels(adapter));
      // Column 0 is the 2023 Amount per region. East adds Boston 10 and New York 30 to get 40.
      // West has no 2023 fact, so its cell is an empty string, not 0.
      assertEquals(List.of("40", ""), column(adapter, 0));
      // Column 2 is the 2024 Amount: East gets 20 from Boston and West gets 40 from Denver.
      assertEquals(List.of("20", "40"), column(adapter, 2));
      assertEquals(List.of("2", "4"), column(adapter, 3));
      assertFalse(adapter.isDefaultModelAttached());
   }

   @Test
   public void withoutADataSetItAttachesTheEmptyDefaultUntilOneIsSet() {
      OLAPTableModelAdapter adapter = new OLAPTableModelAdapter();
      assertTrue(adapter.isDefaultModelAttached());
      assertTrue(adapter.getOLAPDataSetInterface() instanceof OLAPDataSet);
      assertEquals(0, adapter.getRowCount());
      assertEquals(0, adapter.getColumnCount());

      List<String> fired = new ArrayList<String>();
      adapter.addPropertyChangeListener((PropertyChangeEvent e) -> fired.add(e.getPropertyName()));
      adapter.setModel(cube);
      assertFalse(adapter.isDefaultModelAttached());
      // Two property events fire, in this order: defaultModelAttached, then model.
      assertEquals(List.of("defaultModelAttached", "model"), fired);
      assertEquals(2, adapter.getRowCount());
   }

   @Test
   public void aQueryChangeOfTheDataSetReReadsTheShape() throws Exception {
      OLAPTableModelAdapter adapter = new OLAPTableModelAdapter(cube);
      List<TableModelEvent> events = new ArrayList<TableModelEvent>();
      adapter.addTableModelListener(events::add);
      // getTuples(0, 1) takes one tuple from the start of the row axis, and its element 0 is the
      // East member.
      TupleElementInterface east = adapter.getRowAxis().getTuples(0, 1)[0].getElement(0);

      // The adapter hears the expand and fires an event whose first row is HEADER_ROW, so the
      // shape is re-read and not only the cells. With Time off the axes, column 0 sums Amount over
      // both years: East 10+20+30=60, Boston 10+20=30, New York 30, West 40.
      cube.expand(east);
      assertEquals(TableModelEvent.HEADER_ROW, events.get(0).getFirstRow());
      assertEquals(List.of("East", "Boston", "New York", "West"), rowLabels(adapter));
      assertEquals(List.of("60", "30", "30", "40"), column(adapter, 0));

      cube.collapse(east);
      assertEquals(List.of("East", "West"), rowLabels(adapter));

      cube.drillDown(east);
      assertEquals(List.of("Boston", "New York"), rowLabels(adapter));
      // Only the East cities remain. Column 1 is Units summed over both years: Boston 1+2=3 and
      // New York 3.
      assertEquals(List.of("3", "3"), column(adapter, 1));

      // Drilling up is keyed by the unique name of the current row level, and it returns the rows
      // to the regions.
      cube.drillUp(adapter.getRowAxis().getUniqueLevelNames()[0]);
      assertEquals(List.of("East", "West"), rowLabels(adapter));
   }

   @Test
   public void withNoRowAxisTheSlicerGivesOneRowOfTotals() throws Exception {
      OLAPTableModelAdapter adapter = new OLAPTableModelAdapter(cube);
      // The row axis is cleared after the adapter was built, and the adapter still follows the
      // change. It shows one unlabelled row whose Amount totals all four facts: 10+20+30+40=100.
      cube.setAxisDimensions(1, new String[0]);

      assertEquals(1, adapter.getRowCount());
      assertEquals(List.of("100"), column(adapter, 0));
      assertEquals(null, adapter.getRowLabel(0));
   }
}
