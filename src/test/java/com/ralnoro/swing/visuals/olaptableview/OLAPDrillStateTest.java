package com.ralnoro.swing.visuals.olaptableview;

import static org.junit.Assert.assertEquals;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseActionProvider;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.actionprovider.support.BaseActionProviderSupport;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.embedded.OLAPDataSet;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

public class OLAPDrillStateTest {
   private BusinessQueryToOLAPDataSetAdapter cube;

   /** The drill-state support stand-in of this test: one action per label of the drill path, links but the last. */
   private static class PathSupport extends BaseActionProviderSupport {
      PathSupport() {
         super(SwingAction.class);
      }

      public ActionList getActions(ActionSupportFilter filter, BaseActionProvider provider) {
         ActionList actions = new ActionList();
         List labels = (List)filter.getAttribute("drillStateLabels");
         for (int i = 0; i < labels.size(); i++) {
            SwingAction action = new SwingAction();
            action.putValue("Name", labels.get(i));
            action.putValue("link", Boolean.valueOf(i < labels.size() - 1));
            actions.add(action);
         }
         return actions.size() == 0 ? null : actions;
      }
   }

   @Before
   public void buildCube() {
      cube = new CubeBuilder("Sales")
         .dimension("Geography", "Region", "City")
         .dimension("Product", "Line", "Item")
         .measure("Amount", "0")
         .fact("East", "Boston", "Toys", "Kite", 10)
         .fact("East", "New York", "Books", "Atlas", 30)
         .fact("West", "Denver", "Toys", "Puzzle", 40)
         .build();
   }

   private TupleElementInterface element(int axisNumber, String label) throws Exception {
      for (AxisInterface axis : cube.getResultSetMetadata().getAxes(0, -1)) {
         if (axis.getAxisNumber() == axisNumber) {
            for (int i = 0; i < axis.getTupleCount(); i++) {
               for (TupleElementInterface e : axis.getTuples(i, 1)[0].getElements(0, -1)) {
                  if (e.getLabel().equals(label)) {
                     return e;
                  }
               }
            }
         }
      }
      throw new AssertionError(label);
   }

   /** The texts of the drill-state lines, one string per line. */
   private static List<String> lines(OLAPDrillState drillState) {
      List<String> lines = new ArrayList<String>();
      for (Component line : drillState.getComponents()) {
         StringBuilder text = new StringBuilder();
         for (Component c : ((Container)line).getComponents()) {
            text.append(c instanceof AbstractButton ? "[" + ((AbstractButton)c).getText() + "]" : ((JLabel)c).getText()).append(' ');
         }
         lines.add(text.toString().trim());
      }
      return lines;
   }

   @Test
   public void showsTheDrillPathPerDimensionAndFollowsTheDataSet() throws Exception {
      cube.setAxisDimensions(0, new String[] { "Product", "Measures" });
      OLAPDrillState drillState = new OLAPDrillState();
      SwingActionProvider provider = new SwingActionProvider();
      provider.setSupport("OLAP_DRILLSTATE_SUPPORT", new PathSupport());
      drillState.setActionProvider(provider);
      drillState.setLabelType(OLAPDrillStateUtil.DIMENSION);
      drillState.setModel(cube);
      // The top levels shown have no drill path.
      assertEquals(0, drillState.getComponentCount());

      // Rows first: the level drilled from, then the member drilled into.
      cube.drillDown(element(0, "Books"));
      cube.drillDown(element(1, "East"));
      assertEquals(Arrays.asList("Geography: [Region] > East", "Product: [Line] > Books"), lines(drillState));

      drillState.setLabelType(OLAPDrillStateUtil.NONE);
      cube.drillUp("[Product].[Product].[Item]");
      assertEquals(Arrays.asList("[Region] > East"), lines(drillState));
      drillState.setModel(new OLAPDataSet());
      assertEquals(0, drillState.getComponentCount());
   }
}
