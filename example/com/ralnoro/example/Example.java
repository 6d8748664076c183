package com.ralnoro.example;

import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.iom.SAS.LocalWorkspace;
import com.ralnoro.services.information.Repository;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.RepositoryObject;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.iquery.CubeBuilder;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.models.OLAPTableModelAdapter;
import com.ralnoro.swing.visuals.olaptableview.OLAPDrillState;
import com.ralnoro.swing.visuals.olaptableview.OLAPTableView;
import com.ralnoro.swing.visuals.remotefileselector.IFileServiceSelectorPanel;
import com.ralnoro.swing.visuals.remotefileselector.InformationServicesSelectorPanel;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A small example that does a calling program's part. The first argument says which:
 * <ul>
 * <li><code>olap</code>: a frame with the drill-state bar over an OLAP table view of a stand-in cube read from
 * <code>sales.csv</code> (Geography, Product and Time by Amount and Units).</li>
 * <li><code>files [startDir]</code>: the open dialog over the files of a workspace server (a stand-in workspace
 * rooted at <code>startDir</code>, or the user's home folder); prints the chosen paths.</li>
 * <li><code>repository</code>: the open dialog over a metadata repository (a stand-in repository holding a few
 * folders, reports, information maps and stored processes); prints the chosen items' URLs.</li>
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
         case "files":
            files(new File(args.length > 1 ? args[1] : System.getProperty("user.home")).getAbsoluteFile());
            break;
         case "repository":
            repository();
            break;
         default:
            System.err.println("Usage: java com.ralnoro.example.Example olap | files [startDir] | repository");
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

   /** Opens the file dialog over a stand-in workspace rooted at a folder and prints the chosen paths. */
   private static void files(final File root) throws Exception {
      final List chosen = new ArrayList();
      SwingUtilities.invokeAndWait(() -> chosen.addAll(IFileServiceSelectorPanel.showDialog(null, "Open", true, 0,
         root.getPath(), new LocalWorkspace(root), false, false)));
      print(chosen);
   }

   /** Opens the dialog over a stand-in repository with a few folders and items and prints the chosen URLs. */
   private static void repository() throws Exception {
      final Repository repository = new Repository("Foundation");
      Folder tree = repository.makeRootFolder("BIP Tree");
      Folder reports = tree.makeSubfolder("Reports");
      RepositoryObject sales = reports.makeItem("Quarterly Sales", "Report");
      sales.addResponsibleParty("Owner", "alice");
      sales.addKeyword("sales");
      reports.makeItem("Regional Costs", "Report").addResponsibleParty("Owner", "bob");
      reports.makeItem("Orders", "InformationMap").addResponsibleParty("Owner", "alice");
      reports.makeSubfolder("Archive").makeItem("Sales 2020", "Report");
      tree.makeSubfolder("Stored Processes").makeItem("Refresh Warehouse", "StoredProcess");
      final List chosen = new ArrayList();
      SwingUtilities.invokeAndWait(() -> chosen.addAll(InformationServicesSelectorPanel.showDialog(null, "Open", true, 0,
         "BIP Tree/Reports", repository, true, false)));
      print(chosen);
   }

   private static void print(List chosen) {
      for (Object item : chosen)
         System.out.println(item);
      System.exit(0);
   }
}
