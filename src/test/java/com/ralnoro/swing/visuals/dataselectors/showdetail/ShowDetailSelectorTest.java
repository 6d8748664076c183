/*
 * Checks the detail view behind grid cells. The facts the cube returns for chosen tuple elements
 * must show in the selector's table, and that table's menu must export them to an Excel workbook.
 * rows flattens a table model into comma-joined lines for comparison. The export test answers the
 * modal file chooser from a helper thread that picks a temp file and approves it while the action
 * holds the event thread. It then reads the file back with Apache POI.
 */
package com.ralnoro.swing.visuals.dataselectors.showdetail;

import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.cube;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.run;
import static org.junit.Assert.assertEquals;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.dataselectors.ShowDetailSelectorCommand;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import org.junit.Test;

public class ShowDetailSelectorTest {

    /**
     * Row -1 stands for the header, so the first line holds the column names and each later line
     * holds the values of one row, joined by commas without a leading one.
     */
    private static List<String> rows(TableModel model) {
        List<String> lines = new ArrayList<String>();
        for (int r = -1; r < model.getRowCount(); r++) {
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < model.getColumnCount(); c++) {
                line.append(c == 0 ? "" : ",").append(r < 0 ? model.getColumnName(c) : model.getValueAt(r, c));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** The facts behind the cell East x Amount, with Time 2023 in the slicer, show in the dialog's table view. */
    @Test
    public void factRowsBehindACell() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        // With 2023 in the slicer, only that year's facts lie behind the cell.
        cube.setSlicerMember("[Time].[All Time].[2023]");
        // Amount is the first element of the first column tuple and East the first element of the
        // first row tuple. Together they name the cell whose facts are asked for.
        TupleElementInterface amount = cube.getResultSetMetadata().getAxes(0, 1)[0].getTuples(0, 1)[0].getElements(0, -1)[0];
        TupleElementInterface east = cube.getResultSetMetadata().getAxes(1, 1)[0].getTuples(0, 1)[0].getElements(0, -1)[0];
        ShowDetailSelectorCommand command = new ShowDetailSelectorCommand("Show detail", "com.ralnoro.actionprovider.SwingAction");
        command.setTupleElements(new TupleElementInterface[] {amount, east});
        ShowDetailSelector panel = new ShowDetailSelector();
        run(command, cube, panel, dialog -> {
            TableView table = (TableView) panel.getTableComponent();
            // Boston's 10 and New York's 30 add up to 40, East's Amount for 2023.
            assertEquals(Arrays.asList("Region,City,Year,Amount,Units", "East,Boston,2023,10,1", "East,New York,2023,30,3"),
                    rows(table.getModel()));
            dialog.getOKButton().doClick();
        });
    }

    /** The detail table's menu exports the rows to a workbook, as the grid's does. */
    @Test
    public void detailRowsExportToAWorkbook() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        ShowDetailSelector panel = new ShowDetailSelector();
        // An empty element array gives the facts of the whole cube, four rows here.
        panel.setSelectorModel(cube.getDetailRows(new TupleElementInterface[0]));
        TableView table = (TableView) panel.getTableComponent();
        // The filter asks for the actions of the table's data cell area, with the table itself as
        // an attribute; the first action returned is the export.
        ActionSupportFilter filter = new ActionSupportFilter(table.getActionSupportType(), "DATA_CELL_AREA", table);
        filter.setAttribute("table", table);
        SwingAction export = (SwingAction) table.getActionProvider().getActions(filter).getActions().get(0);
        assertEquals("Export to Excel", export.getValue("Name"));
        File file = File.createTempFile("detail", ".xls");
        // The chooser is modal and opens inside actionPerformed on the event thread. This thread
        // waits for it to appear, then, on the event thread, points it at the temp file and
        // approves.
        Thread chooser = new Thread(() -> {
            try {
                JDialog dialog = SwingTestUtil.waitForWindow(JDialog.class);
                EventQueue.invokeLater(() -> {
                    JFileChooser c = SwingTestUtil.find(dialog.getContentPane(), JFileChooser.class, 0);
                    c.setSelectedFile(file);
                    c.approveSelection();
                });
            } catch (InterruptedException e) {
                // the test fails on the file
            }
        });
        chooser.start();
        // invokeAndWait returns only once the export, including the chooser, has run.
        EventQueue.invokeAndWait(() -> export.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "export")));
        chooser.join(10000);
        try (Workbook workbook = new HSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based: row 0 holds the column names and rows 1 to 4 hold the
            // four facts.
            assertEquals(4, sheet.getLastRowNum()); // the names, then 4 facts
            assertEquals("City", sheet.getRow(0).getCell(1).getStringCellValue());
            // Column 1 is City and column 3 is Amount, as in the table, and both are read as text
            // cells.
            assertEquals("Denver", sheet.getRow(4).getCell(1).getStringCellValue());
            assertEquals("40", sheet.getRow(4).getCell(3).getStringCellValue());
        }
        file.delete();
    }
}
