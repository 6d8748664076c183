/*
 * Shows an OLAPTableView in a frame with a SwingActionProvider and runs five selector actions from
 * the data cell menu, one after another. Each action goes through the shared run helper, which
 * lets a lambda drive the dialog that opens. Each expected grid builds on the changes made before
 * it, in this order: totals, a filter, a calculated item, a change of data items, then show
 * detail. Reordering or removing one step therefore breaks the checks after it. The choose helper
 * looks the action up on the event dispatch thread and then fires it.
 */
package com.ralnoro.swing.visuals.olaptableview;

import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.cube;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.grid;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.swing.models.OLAPTableModelAdapter;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;
import com.ralnoro.swing.visuals.dataselectors.calculateditems.SimpleCalculatedItemSelector;
import com.ralnoro.swing.visuals.dataselectors.dataitems.DataItemSelector;
import com.ralnoro.swing.visuals.dataselectors.filters.AdvancedOLAPFilterItemSelector;
import com.ralnoro.swing.visuals.dataselectors.showdetail.ShowDetailSelector;
import com.ralnoro.swing.visuals.dataselectors.totals.TotalsSelector;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

/**
 * The five selector dialogs opened from the OLAP table view's data cell menu, as the provider's support and
 * the selector strategies give them, each changing the grid (or showing the detail rows, whose table hides
 * the export where the view hides it).
 */
public class OLAPTableViewSelectorMenusTest {

    /**
     * Set on the event dispatch thread inside the test and disposed there in tearDown.
     */
    private JFrame frame;

    @After
    public void tearDown() throws Exception {
        // Disposes the frame on the event dispatch thread, matching where it was built.
        EventQueue.invokeAndWait(() -> frame.dispose());
    }

    /** Runs the action of the type that the view's provider gives for the data cell (row, 0). */
    private static void choose(OLAPTableView table, int row, String actionType) {
        try {
            // A one-element array carries the action out of the lambda, which cannot assign a
            // local variable.
            final SwingAction[] found = new SwingAction[1];
            EventQueue.invokeAndWait(() -> {
                // The filter selects the actions for the data cell at (row, 0). If several actions
                // share the type, the last one wins.
                for (Object o : table.getActionProvider().getActions(table.configureDataCellActionFilter(row, 0)).getActions()) {
                    if (o instanceof SwingAction && actionType.equals(((SwingAction) o).getActionType())) {
                        found[0] = (SwingAction) o;
                    }
                }
            });
            // Fires after the lookup has finished, on the calling thread. If no action matched,
            // found[0] is null and the call fails.
            found[0].actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, actionType));
        } catch (Exception e) {
            // Wraps checked exceptions so choose fits in a Runnable lambda.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void selectorsOpenFromTheDataCellMenu() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        final OLAPTableView[] view = new OLAPTableView[1];
        EventQueue.invokeAndWait(() -> {
            view[0] = new OLAPTableView(new OLAPTableModelAdapter(cube));
            view[0].setActionProvider(new SwingActionProvider());
            // Hides the export action in the view's data cell area. The show-detail step later
            // checks that its detail table hides it the same way.
            view[0].setActionVisible("DATA_CELL_AREA", "EXPORT_TO_EXCEL_ACTION", false);
            frame = new JFrame();
            frame.getContentPane().add(new JScrollPane(view[0]));
            frame.setSize(500, 300);
            frame.setVisible(true);
        });
        OLAPTableView table = view[0];

        run(() -> choose(table, 0, "TOTALS_ACTION"), dialog -> {
            assertTrue(dialog.getPanel() instanceof TotalsSelector);
            // Index 1 is the rows' grand total checkbox, as in the totals dialog test.
            SwingTestUtil.find(dialog, JCheckBox.class, 1).doClick();
            dialog.getOKButton().doClick();
        });
        // Each region's sums and the new total row: 60 + 40 = 100 and 6 + 4 = 10.
        assertEquals(Arrays.asList("Amount,Units", "East=60,6", "West=40,4", "Total=100,10"), grid(cube));

        run(() -> choose(table, 0, "ADVANCED_FILTER_SELECTOR_ACTION"), dialog -> {
            assertTrue(dialog.getPanel() instanceof AdvancedOLAPFilterItemSelector);
            // With the item chosen at index 2, the operator "<" and the value 5, East (Units 6)
            // drops out and West (Units 4) stays. The total then covers West alone.
            SwingTestUtil.find(dialog, JComboBox.class, 1).setSelectedIndex(2);
            SwingTestUtil.find(dialog, JComboBox.class, 2).setSelectedItem("<");
            SwingTestUtil.find(dialog, JTextField.class, 0).setText("5");
            dialog.getOKButton().doClick();
        });
        assertEquals(Arrays.asList("Amount,Units", "West=40,4", "Total=40,4"), grid(cube));

        run(() -> choose(table, 0, "SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION"), dialog -> {
            assertTrue(dialog.getPanel() instanceof SimpleCalculatedItemSelector);
            // The new item is named "Both". With Units as its second operand it yields 44 = 40 + 4
            // for West.
            SwingTestUtil.find(dialog, JTextField.class, 0).setText("Both");
            SwingTestUtil.find(dialog, JComboBox.class, 2).setSelectedItem("Units");
            dialog.getOKButton().doClick();
        });
        // The calculated item appears as a third measure on each row, including the total row.
        assertEquals(Arrays.asList("Amount,Units,Both", "West=40,4,44", "Total=40,4,44"), grid(cube));

        run(() -> choose(table, 0, "DATAITEM_SELECTOR_ACTION"), dialog -> {
            assertTrue(dialog.getPanel() instanceof DataItemSelector);
            // After this step the grid shows the years under the regions and no longer shows
            // Amount, as the next check shows.
            SwingTestUtil.find(dialog, JComboBox.class, 2).setSelectedIndex(1);
            SwingTestUtil.findButton(dialog, "Amount").doClick();
            dialog.getOKButton().doClick();
        });
        assertEquals(Arrays.asList("Units,Both", "West.2023=,", "West.2024=4,44", "Total.Total=4,44"), grid(cube));

        // Row 1 is now West.2024, and column 0 is Units, the cell whose detail rows are shown.
        run(() -> choose(table, 1, "SHOW_DETAIL_DATA_SELECTOR_ACTION"), dialog -> {
            assertTrue(dialog.getPanel() instanceof ShowDetailSelector);
            // The detail component is cast to TableView to read its action visibility and its
            // model.
            TableView detail = (TableView) ((ShowDetailSelector) dialog.getPanel()).getTableComponent();
            assertFalse(detail.isActionVisible("DATA_CELL_AREA", "EXPORT_TO_EXCEL_ACTION")); // hidden like the view's
            // Only the data cell area inherits the hidden export. The row header area keeps it.
            assertTrue(detail.isActionVisible("ROW_HEADER_AREA", "EXPORT_TO_EXCEL_ACTION"));
            TableModel rows = detail.getModel();
            assertEquals(1, rows.getRowCount()); // West, 2024, Units
            // Column 1 of the detail row holds the city, and column 4 holds the Units value.
            assertEquals("Denver", rows.getValueAt(0, 1));
            assertEquals("4", rows.getValueAt(0, 4));
            dialog.getOKButton().doClick();
        });
    }
}
