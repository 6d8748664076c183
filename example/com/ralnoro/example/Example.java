package com.ralnoro.example;

import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.models.OLAPTableModelAdapter;
import com.ralnoro.swing.visuals.olaptableview.OLAPDrillState;
import com.ralnoro.swing.visuals.olaptableview.OLAPTableView;

import java.awt.BorderLayout;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A small example that does a calling program's part. The first argument says which:
 * <ul>
 * <li><code>olap</code>: a frame with the drill-state bar over an OLAP table view of a stand-in cube read from
 * <code>sales.csv</code> (Geography, Product and Time by Amount and Units).</li>
 * </ul>
 */
public class Example {

   /**
    * @param args the example to run
    */
   public static void main(String[] args) throws Exception {
      String example = args.length > 0 ? args[0] : "";
      switch (example) {
         case "olap":
            olap();
            break;
         default:
            System.err.println("Usage: java com.ralnoro.example.Example olap");
      }
   }

   /** The facts file: on the class path beside this class, or in the source tree when run from the project. */
   private static Reader salesFacts() throws Exception {
      InputStream in = Example.class.getResourceAsStream("sales.csv");
      return in != null ? new InputStreamReader(in, "UTF-8") : new FileReader("example/com/ralnoro/example/sales.csv");
   }

   private static void olap() throws Exception {
      BusinessQueryToOLAPDataSetAdapter cube;
      try (Reader facts = salesFacts()) {
         cube = new CubeBuilder("Sales")
            .dimension("Geography", "Region", "City")
            .dimension("Product", "Line", "Product")
            .dimension("Time", "Year", "Quarter")
            .measure("Amount", "#,##0")
            .measure("Units", "0")
            .facts(facts)
            .build();
      }
      // Years by measures on the columns; regions, expanded to their cities, by product lines on the rows.
      cube.setAxisDimensions(0, new String[] { "Time", "Measures" });
      cube.setAxisDimensions(1, new String[] { "Geography", "Product" });
      cube.expand(rowElement(cube, "East"));
      cube.drillDown(rowElement(cube, "Books"));
      final BusinessQueryToOLAPDataSetAdapter dataSet = cube;
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            OLAPDrillState drillState = new OLAPDrillState();
            drillState.setLabelType(1);
            drillState.setModel(dataSet);
            OLAPTableView table = new OLAPTableView(new OLAPTableModelAdapter(dataSet));
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setCellSelectionEnabled(true);
            table.setActionProvider(new SwingActionProvider());
            JFrame frame = new JFrame("OLAP table view");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(drillState, BorderLayout.NORTH);
            frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
            frame.setSize(900, 500);
            frame.setLocation(0, 0);
            frame.setVisible(true);
         }
      });
   }

   /** Returns the first element on the rows that shows a member of that label. */
   private static TupleElementInterface rowElement(BusinessQueryToOLAPDataSetAdapter cube, String label) throws OLAPException {
      AxisInterface rows = cube.getResultSetMetadata().getAxes(1, 1)[0];
      for (int i = 0; i < rows.getTupleCount(); i++) {
         for (TupleElementInterface element : rows.getTuples(i, 1)[0].getElements(0, -1)) {
            if (label.equals(element.getLabel())) {
               return element;
            }
         }
      }
      throw new OLAPException("No row shows " + label);
   }
}
