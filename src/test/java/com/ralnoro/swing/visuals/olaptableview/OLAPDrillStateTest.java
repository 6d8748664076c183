/*
 * Builds a three-fact cube, binds an OLAPDrillState bar to it, drills members down and reads the
 * bar back as text. The lines helper flattens each line's children into one string, with buttons
 * in brackets. The link helper finds a button by its text on one line so the test can click it.
 * The test checks four states: an empty bar at the top levels, the path after drilling both
 * dimensions, drilling back up through a link, and clearing when an empty model is set.
 */
package com.ralnoro.swing.visuals.olaptableview;

import static org.junit.Assert.assertEquals;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.storage.olap.embedded.OLAPDataSet;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Test;

/** The drill-state bar as the program joins it: its own action provider, whose drill-state support gives the links. */
public class OLAPDrillStateTest {

   /** The texts of the drill-state lines, one string per line, links as "[text]". */
   private static List<String> lines(OLAPDrillState drillState) {
      List<String> lines = new ArrayList<String>();
      // Each child of the bar is one line and must be a Container. Its children are taken as
      // either buttons or labels; any other kind fails the JLabel cast.
      for (Component line : drillState.getComponents()) {
         StringBuilder text = new StringBuilder();
         for (Component c : ((Container)line).getComponents()) {
            // A button shows as "[text]" and a label as its plain text, each followed by a space.
            text.append(c instanceof AbstractButton ? "[" + ((AbstractButton)c).getText() + "]" : ((JLabel)c).getText()).append(' ');
         }
         // Trimming drops the space left after the last child.
         lines.add(text.toString().trim());
      }
      return lines;
   }

   /**
    * Searches only the given line's children. It returns the first button whose text matches
    * exactly.
    */
   private static AbstractButton link(OLAPDrillState drillState, int line, String text) {
      for (Component c : ((Container)drillState.getComponent(line)).getComponents()) {
         if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText())) {
            return (AbstractButton)c;
         }
      }
      // Failing with the wanted text names the missing link in the test report.
      throw new AssertionError(text);
   }

   @Test
   public void showsTheDrillPathPerDimensionAndDrillsUpThroughItsLinks() throws Exception {
      BusinessQueryToOLAPDataSetAdapter cube = new CubeBuilder("Sales")
         .dimension("Geography", "Region", "State", "City")
         .dimension("Product", "Line", "Item")
         .measure("Amount", "0")
         .fact("East", "MA", "Boston", "Toys", "Kite", 10)
         .fact("East", "NY", "New York", "Books", "Atlas", 30)
         .fact("West", "CO", "Denver", "Toys", "Puzzle", 40)
         .build();
      // Product and the measures go on axis 0. In the expected lines, Geography's line comes
      // before Product's.
      cube.setAxisDimensions(0, new String[] { "Product", "Measures" });
      OLAPDrillState drillState = new OLAPDrillState();
      // DIMENSION makes each line start with the dimension's name, as in "Geography:".
      drillState.setLabelType(OLAPDrillStateUtil.DIMENSION);
      // The bar is bound after the axes are set. No drill has happened yet, so it shows nothing.
      drillState.setModel(cube);
      // The top levels shown have no drill path.
      assertEquals(0, drillState.getComponentCount());

      // Each drill refreshes the bar; rows first, ancestors as links, the member drilled into as plain text.
      cube.drillDownMember("[Product].[All Product].[Books]");
      // Two drills into Geography, first East and then MA, give the path Region > East > MA. Only
      // the last member is plain text.
      cube.drillDownMember("[Geography].[All Geography].[East]");
      cube.drillDownMember("[Geography].[All Geography].[East].[MA]");
      assertEquals(Arrays.asList("Geography: [Region] > [East] > MA", "Product: [Line] > Books"), lines(drillState));

      link(drillState, 0, "East").doClick();
      assertEquals(Arrays.asList("Geography: [Region] > East", "Product: [Line] > Books"), lines(drillState));

      // A new empty data set replaces the cube, and the bar clears its lines.
      drillState.setModel(new OLAPDataSet());
      assertEquals(0, drillState.getComponentCount());
   }
}
