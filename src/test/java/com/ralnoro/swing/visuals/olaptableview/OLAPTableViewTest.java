/*
 * Each test builds a four-fact Sales cube, with Time and the measures on the columns and the
 * regions on the rows. The cube is wrapped in an OLAPTableView inside a frame that is made
 * displayable but never shown. All work runs on the event dispatch thread through onEdt. Helpers
 * paint into an offscreen image, fake mouse gestures as raw events, and press keys by running the
 * table's bound actions. The tests then read back header geometry, selection models, the current
 * cell and renderers. They cover multi-level headers and resizing, partial repaints, drilling by
 * double-click, keyboard moves across header areas, replacing the model, and renderers by area.
 */
package com.ralnoro.swing.visuals.olaptableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.swing.models.OLAPTableModelAdapter;
import com.ralnoro.swing.visuals.tableview.CombiningRendererInterface;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OLAPTableViewTest {
   /**
    * Rebuilt before each test, so every test starts from the unexpanded cube.
    */
   private BusinessQueryToOLAPDataSetAdapter cube;
   private OLAPTableView table;
   private JFrame frame;

   /**
    * Lets the anonymous bodies throw checked exceptions, which Runnable cannot.
    */
   private interface Body {
      void run() throws Exception;
   }

   /** Runs on the event dispatch thread, so that no repaint of the frame runs beside the test. */
   private static void onEdt(final Body body) throws Exception {
      try {
         SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
               try {
                  // Any exception from the body, checked or not, is wrapped in
                  // IllegalStateException. invokeAndWait then wraps that again in
                  // InvocationTargetException.
                  body.run();
               } catch (Exception e) {
                  throw new IllegalStateException(e);
               }
            }
         });
      } catch (InvocationTargetException e) {
         // Errors, such as a failed assertion, are not wrapped by the body. They arrive as the
         // direct cause and are rethrown as they are.
         if (e.getCause() instanceof Error) {
            throw (Error)e.getCause();
         }
         // Unwraps both layers to rethrow the body's own exception. The cast holds because the
         // body can only throw Exception.
         throw (Exception)e.getCause().getCause();
      }
   }

   @Before
   public void showCube() throws Exception {
      // Sums by region and year: East 2023 is 10 + 30 = 40 Amount and 1 + 3 = 4 Units. East 2024
      // is 20 and 2. West 2023 is empty. West 2024 is 40 and 4.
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
      // Columns: 2023 (Amount, Units), 2024 (Amount, Units); rows: the regions.
      cube.setAxisDimensions(0, new String[] { "Time", "Measures" });
      onEdt(new Body() {
         public void run() {
            table = new OLAPTableView(new OLAPTableModelAdapter(cube));
            // With auto-resize off, JTable leaves the other columns alone when one column's width
            // changes. This is why the drag test can expect exactly +12.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            frame = new JFrame();
            frame.getContentPane().add(new JScrollPane(table));
            frame.setSize(600, 300);
            // addNotify makes the frame displayable without showing it, so validate and painting
            // can lay out the components.
            frame.addNotify();
            frame.validate();
         }
      });
   }

   @After
   public void dispose() throws Exception {
      onEdt(new Body() {
         public void run() {
            frame.dispose();
         }
      });
   }

   private OLAPColumnHeader columnHeader() {
      // The view is expected to install an OLAPColumnHeader; the cast fails otherwise.
      return (OLAPColumnHeader)table.getColumnHeader();
   }

   private OLAPRowHeader rowHeader() {
      return (OLAPRowHeader)table.getRowHeader();
   }

   private void expandEast() throws Exception {
      // The element at row 0, level 0 is East. Painting afterwards lays out the new city level.
      cube.expand(rowHeader().getTupleElementAt(0, 0));
      paint();
   }

   private void paint() {
      frame.validate();
      // Painting into an image the size of the frame runs layout and paint code without a screen.
      frame.getContentPane().paint(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
   }

   private static void mouse(Component c, int id, int x, int y) {
      // Every event except a plain move carries the left button down mask. The click count is
      // always 1.
      c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK,
         x, y, 1, false, MouseEvent.BUTTON1));
   }

   private static void click(Component c, int x, int y) {
      // A move precedes the press at the same point, as a real pointer's would.
      mouse(c, MouseEvent.MOUSE_MOVED, x, y);
      mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
      mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
   }

   private static void drag(Component c, int x, int y, int dx, int dy) {
      mouse(c, MouseEvent.MOUSE_MOVED, x, y);
      mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
      // A single drag event goes straight from the press point to the end point, and the release
      // happens there.
      mouse(c, MouseEvent.MOUSE_DRAGGED, x + dx, y + dy);
      mouse(c, MouseEvent.MOUSE_RELEASED, x + dx, y + dy);
   }

   /** Runs the action the table's input map binds to a key and returns the current cell. */
   private String key(int keyCode, int modifiers) {
      // Looks up the binding in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map and runs the bound
      // action directly, so the table needs no focus.
      Object name = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(keyCode, modifiers));
      table.getActionMap().get(name).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, name.toString()));
      return current();
   }

   private String key(int keyCode) {
      return key(keyCode, 0);
   }

   private String current() {
      // Formatted as "row,column". Negative numbers mark header and corner positions, for example
      // -2 for the column header's level 0.
      return table.getCurrentRow() + "," + table.getCurrentColumn();
   }

   private static String selected(ListSelectionModel model) {
      StringBuilder s = new StringBuilder();
      // An empty model reports -1 as its minimum, so the loop does not run and the result is "".
      for (int i = model.getMinSelectionIndex(); i >= 0 && i <= model.getMaxSelectionIndex(); i++) {
         if (model.isSelectedIndex(i)) {
            s.append(s.length() == 0 ? "" : ",").append(i);
         }
      }
      return s.toString();
   }

   @Test
   public void showsTheResultWithMultiLevelHeaders() throws Exception {
      onEdt(new Body() {
         public void run() throws Exception {
            paint();
            assertEquals("40", table.getValueAt(0, 0));
            // West has no 2023 fact, so its first cell is empty.
            assertEquals("", table.getValueAt(1, 0));
            assertEquals("40", table.getValueAt(1, 2));

            // Column header: the years over the measures; 2023 spans the first two columns.
            assertEquals(2, columnHeader().getMaxLevelCount());
            assertEquals("2023", columnHeader().getTupleElementAt(1, 0).getLabel());
            assertEquals("Units", columnHeader().getTupleElementAt(1, 1).getLabel());
            Rectangle year = columnHeader().getHeaderRect(1, 0);
            Rectangle units = columnHeader().getHeaderRect(1, 1);
            int width0 = table.getColumnModel().getColumn(0).getWidth();
            // 2023 spans columns 0 and 1 at level 0, so its width is column 0's width plus the
            // Units width, at the level's height.
            assertEquals(new Rectangle(0, 0, width0 + units.width, columnHeader().getLevelHeight(0)), year);
            // Units sits under 2023, starting at column 0's right edge, below level 0.
            assertEquals(new Rectangle(width0, year.height, units.width, columnHeader().getLevelHeight(1)), units);

            // Row header and the corner's level labels; the measures level has no label.
            assertEquals(1, rowHeader().getMaxLevelCount());
            OLAPOriginComponent origin = (OLAPOriginComponent)table.getOriginComponent();
            assertEquals("Region", origin.getRowLabel(0));
            assertEquals("Year", origin.getColumnLabel(0));
            // The measures level has a single space as its title, not an empty string.
            assertEquals(" ", origin.getColumnLabel(1));

            // Expanding East brings the city level; East, its cities and West are rows.
            expandEast();
            assertEquals(2, rowHeader().getMaxLevelCount());
            // East, Boston, New York and West make four rows.
            assertEquals(4, table.getRowCount());
            assertEquals("New York", rowHeader().getTupleElementAt(2, 1).getLabel());
            assertEquals("30", table.getValueAt(2, 0));
            assertEquals("City", origin.getRowLabel(1));
            // A city's label starts in the city level of the region's span.
            OLAPRowHeader rh = rowHeader();
            int regionInset = ((JComponent)rh.getHeaderRendererComponent(rh.getTupleElementAt(0, 0), 0, 0)).getInsets().left;
            int cityInset = ((JComponent)rh.getHeaderRendererComponent(rh.getTupleElementAt(2, 1), 1, 2)).getInsets().left;
            // The city label's left inset is larger than the region label's by exactly level 0's
            // width.
            assertEquals(rh.getLevelWidth(0), cityInset - regionInset);

            // Levels, columns and rows resize with the mouse.
            int levelHeight = columnHeader().getLevelHeight(0);
            // Pressing 1 px above level 0's bottom edge and dragging 7 px down grows that level by
            // 7.
            drag(columnHeader(), 10, levelHeight - 1, 0, 7);
            assertEquals(levelHeight + 7, columnHeader().getLevelHeight(0));
            width0 = table.getColumnModel().getColumn(0).getWidth();
            // The drag grabs column 0's right edge at a point inside level 1 and pulls it 12 px to
            // the right.
            drag(columnHeader(), width0 - 1, columnHeader().getHeaderRect(0, 1).y + 10, 12, 0);
            assertEquals(width0 + 12, table.getColumnModel().getColumn(0).getWidth());
            // A region spans both row levels; the city level ends at the header's edge.
            int levelWidth = rowHeader().getLevelWidth(1);
            // x is the right edge of the city level, at level 0's width plus level 1's width minus
            // 1.
            drag(rowHeader(), rowHeader().getLevelWidth(0) + levelWidth - 1, 5, 9, 0);
            assertEquals(levelWidth + 9, rowHeader().getLevelWidth(1));
            int rowHeight = table.getRowHeight(1);
            // y is row 1's bottom edge, at row 0's height plus row 1's height minus 1.
            drag(rowHeader(), 5, table.getRowHeight(0) + rowHeight - 1, 0, 6);
            assertEquals(rowHeight + 6, table.getRowHeight(1));
         }
      });
   }

   /**
    * Paints the whole component into an image, limited by the clip, and returns the pixels of one
    * area row by row. Comparing a whole-clip paint with an area-only clip checks that a partial
    * repaint draws that area the same way.
    */
   private static int[] pixels(Component c, Rectangle clip, Rectangle area) {
      BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
      Graphics g = image.getGraphics();
      g.setClip(clip);
      c.paint(g);
      return image.getRGB(area.x, area.y, area.width, area.height, null, 0, area.width);
   }

   @Test
   public void repaintsPartOfAHeaderAsTheWholeHeaderPaintsIt() throws Exception {
      onEdt(new Body() {
         public void run() throws Exception {
            expandEast();
            OLAPColumnHeader ch = columnHeader();
            Rectangle whole = new Rectangle(0, 0, ch.getWidth(), ch.getHeight());
            // Covers the full width of level 1, where the measure headers sit.
            Rectangle level1 = new Rectangle(0, ch.getHeaderRect(1, 1).y, ch.getWidth(), ch.getLevelHeight(1));
            assertTrue(Arrays.equals(pixels(ch, whole, level1), pixels(ch, level1, level1)));
            // a strip narrower than the labels of 2023 and of its Amount (as a closing popup menu leaves)
            Rectangle strip = new Rectangle(5, 0, 10, ch.getHeight());
            assertTrue(Arrays.equals(pixels(ch, whole, strip), pixels(ch, strip, strip)));

            OLAPRowHeader rh = rowHeader();
            whole = new Rectangle(0, 0, rh.getWidth(), rh.getHeight());
            // New York's row across both row levels.
            Rectangle newYork = new Rectangle(0, rh.getHeaderRect(2, 1).y, rh.getWidth(), table.getRowHeight(2));
            assertTrue(Arrays.equals(pixels(rh, whole, newYork), pixels(rh, newYork, newYork)));
            // Only the city level's column, full height.
            Rectangle cityLevel = new Rectangle(rh.getLevelWidth(0), 0, rh.getLevelWidth(1), rh.getHeight());
            assertTrue(Arrays.equals(pixels(rh, whole, cityLevel), pixels(rh, cityLevel, cityLevel)));
            strip = new Rectangle(0, 3, rh.getWidth(), 6);
            assertTrue(Arrays.equals(pixels(rh, whole, strip), pixels(rh, strip, strip)));
         }
      });
   }

   @Test
   public void doubleClickOnAColumnHeaderMemberDrillsDownAfterTheQueryChanged() throws Exception {
      onEdt(new Body() {
         public void run() throws Exception {
            table.setActionProvider(new SwingActionProvider());
            // Rotating swaps the axes.
            cube.rotate();   // the regions on the columns; the rows are sized one by one
            paint();
            Rectangle east = columnHeader().getHeaderRect(0, 0);
            // The move comes first. A single MOUSE_CLICKED event with a click count of 2 then
            // stands for the double-click, with no press or release.
            mouse(columnHeader(), MouseEvent.MOUSE_MOVED, east.x + 5, east.y + 5);
            columnHeader().dispatchEvent(new MouseEvent(columnHeader(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
               east.x + 5, east.y + 5, 2, false, MouseEvent.BUTTON1));
            paint();
            // After the drill, the first column header is East's first child, Boston.
            assertEquals("Boston", columnHeader().getTupleElementAt(0, 0).getLabel());
         }
      });
   }

   @Test
   public void selectsHeaderSpansAndMovesTheCurrentCellAcrossAreas() throws Exception {
      onEdt(new Body() {
         public void run() throws Exception {
            expandEast();
            // Turns on cell selection, so clicks and key moves select single cells in the body.
            table.setCellSelectionEnabled(true);
            ListSelectionModel columns = table.getColumnModel().getSelectionModel();
            ListSelectionModel rows = table.getRowModel().getSelectionModel();

            // Column header ordinals: column + (2 - 1 - level) * 4. 2024 (level 0) spans columns 2 and 3 and the measures under them.
            Rectangle year2024 = columnHeader().getHeaderRect(2, 0);
            click(columnHeader(), year2024.x + 5, year2024.y + 5);
            // The current cell is at header row -2 (level 0), at the span's first column, 2.
            assertEquals("-2,2", current());
            assertEquals("2,3,6,7", selected(columns));
            // Left moves to the span before (2023), then to the title of its level (Year) in the corner.
            assertEquals("-2,1", key(KeyEvent.VK_LEFT));
            assertEquals("0,1,4,5", selected(columns));
            // Row -3 and column -1 are the corner cell holding the Year title.
            assertEquals("-3,-1", key(KeyEvent.VK_LEFT));
            // Down the titles: the measures level, the city level of the rows, then the first row header cell.
            assertEquals("-2,-1", key(KeyEvent.VK_DOWN));
            assertEquals("-1,-1", key(KeyEvent.VK_DOWN));
            assertEquals("0,-1", key(KeyEvent.VK_DOWN));
            // East is selected at level 1 as 0 + 0 and at level 0 as 0 + 4.
            assertEquals("0,4", selected(rows));
            // Into the body and up into the column header again.
            assertEquals("0,0", key(KeyEvent.VK_RIGHT));
            // The table's own selection index for cell (0,0).
            assertEquals("0", selected(table.getSelectionModel()));
            assertEquals("-1,0", key(KeyEvent.VK_UP));
            assertEquals("0", selected(columns));
            assertEquals("0,0", key(KeyEvent.VK_DOWN));
            assertEquals("0,3", key(KeyEvent.VK_END));
            assertEquals("0,0", key(KeyEvent.VK_HOME));
            assertEquals("0,1", key(KeyEvent.VK_TAB));
            assertEquals("3,1", key(KeyEvent.VK_PAGE_DOWN));
            // 13 matches 3 * 4 + 1, which is cell (3,1) in a grid of four columns.
            assertEquals("13", selected(table.getSelectionModel()));

            // Row header ordinals: row + (2 - 1 - level) * 4. New York spans both row levels.
            Rectangle newYork = rowHeader().getHeaderRect(2, 1);
            // Clicking near New York's right end lands inside its span, which covers both row
            // levels.
            click(rowHeader(), newYork.x + newYork.width - 10, newYork.y + 5);
            assertEquals("2,-1", current());
            // New York is row 2: 2 at level 1 and 2 + 4 = 6 at level 0.
            assertEquals("2,6", selected(rows));
            assertEquals("3,-1", key(KeyEvent.VK_DOWN));
            // West, row 3: 3 and 3 + 4 = 7.
            assertEquals("3,7", selected(rows));
            assertEquals("0,-1", key(KeyEvent.VK_HOME, InputEvent.CTRL_DOWN_MASK));
            // Left stays in East's span; right leaves the whole span for the body.
            assertEquals("0,-2", key(KeyEvent.VK_LEFT));
            assertEquals("0,-2", key(KeyEvent.VK_LEFT));
            assertEquals("0,0", key(KeyEvent.VK_RIGHT));
         }
      });
   }

   @Test
   public void startsWithTheDefaultModelAndTakesAnOLAPModel() throws Exception {
      onEdt(new Body() {
         public void run() throws Exception {
            // A view built with no model starts with the default model attached and no rows.
            OLAPTableView view = new OLAPTableView();
            frame.getContentPane().removeAll();
            frame.getContentPane().add(new JScrollPane(view));
            paint();
            assertTrue(((OLAPTableModelAdapter)view.getModel()).isDefaultModelAttached());
            assertEquals(0, view.getRowCount());
            // Two years times two measures make four columns.
            view.setModel(new OLAPTableModelAdapter(cube));
            paint();
            assertEquals(4, view.getColumnCount());
            assertEquals(2, ((OLAPColumnHeader)view.getColumnHeader()).getMaxLevelCount());
            assertEquals("East", ((OLAPRowHeader)view.getRowHeader()).getTupleElementAt(0, 0).getLabel());
         }
      });
   }

   /** A renderer that takes the renderer of the area before it. */
   private static class Combining extends DefaultTableCellRenderer implements CombiningRendererInterface {
      /**
       * Holds the renderer passed to combineWith. It stays null until then.
       */
      Object combined;

      public boolean combineWith(Object renderer) {
         combined = renderer;
         return true;
      }

      public boolean isCombining() {
         // True only while nothing has been combined, so the manager passes the earlier renderer
         // once.
         return combined == null;
      }
   }

   @Test
   public void picksTheRendererOfTheCellsArea() throws Exception {
      onEdt(new Body() {
         public void run() throws Exception {
            expandEast();
            TableCellRenderer plain = table.getCellRenderer(0, 0);
            OLAPCellRendererManager manager = table.getCellRendererManager();
            DefaultTableCellRenderer cities = new DefaultTableCellRenderer();
            DefaultTableCellRenderer regionAmounts = new DefaultTableCellRenderer();
            // The City area names no measure, so it applies to every column of the city rows.
            manager.setCellRenderer(new String[][] { { "Geography", "Geography", "City" } }, null, cities);
            // The Region area applies only to the Amount columns.
            manager.setCellRenderer(new String[][] { { "Geography", "Geography", "Region" } }, "Amount", regionAmounts);
            // Rows: East, Boston, New York, West; columns: 2023 Amount, 2023 Units, 2024 Amount, 2024 Units.
            assertEquals(regionAmounts, table.getCellRenderer(0, 0));
            assertEquals(plain, table.getCellRenderer(0, 1));
            assertEquals(cities, table.getCellRenderer(1, 0));
            // New York under 2024 Units matches the City area, which has no measure.
            assertEquals(cities, table.getCellRenderer(2, 3));
            // West under 2024 Amount matches the Region and Amount area.
            assertEquals(regionAmounts, table.getCellRenderer(3, 2));
            assertEquals("Amount", manager.getMatchingMeasure());

            // The later area wins; a combining renderer takes the one of the area before it.
            Combining combining = new Combining();
            // The Year area is added later, so it wins for (3,2). Being combining, it receives the
            // Region and Amount renderer it overrides.
            manager.setCellRenderer(new String[][] { { "Time", "Time", "Year" } }, null, combining);
            assertEquals(combining, table.getCellRenderer(3, 2));
            assertEquals(regionAmounts, combining.combined);
            // Removing the combining renderer brings back the earlier area's renderer. removeAll
            // then restores the plain one.
            manager.remove(Collections.singleton(combining));
            assertEquals(regionAmounts, table.getCellRenderer(3, 2));
            manager.removeAll();
            assertEquals(plain, table.getCellRenderer(1, 0));
         }
      });
   }
}
