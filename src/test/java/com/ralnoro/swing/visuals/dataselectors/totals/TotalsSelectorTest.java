/*
 * Drives the totals dialog three times against one cube whose rows are Geography then Time, and
 * checks the grid after each run. The first run adds the rows' grand total and the Geography
 * subtotals. The second clears a subtotal and cancels, which leaves the grid unchanged. The third
 * clears both totals and confirms, leaving only the bare grid. Each run opens a new TotalsSelector
 * with the same command, so the dialog reads back whatever totals the cube already holds.
 */
package com.ralnoro.swing.visuals.dataselectors.totals;

import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.cube;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.grid;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.commands.dataselectors.TotalsCommand;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;

import java.util.Arrays;

import javax.swing.JCheckBox;

import org.junit.Test;

public class TotalsSelectorTest {

    /** Grand total and subtotals of the rows, chosen in the dialog, show in the grid with their sums. */
    @Test
    public void totalsShowInTheGrid() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        // Axis 1 holds the rows, as the grid's row labels such as East.2023 show: Geography on the
        // outside, Time inside it.
        cube.setAxisDimensions(1, new String[] {"Geography", "Time"});
        TotalsCommand command = new TotalsCommand(false);
        run(command, cube, new TotalsSelector(), dialog -> {
            // findButton returns the first "Grand total", which belongs to the columns. It is
            // disabled because the columns hold only measures.
            assertFalse(SwingTestUtil.findButton(dialog, "Grand total").isEnabled()); // columns: measures only
            // Two checkboxes read "Grand total", so the rows' one is fetched by index 1 and its
            // text is checked before it is clicked.
            JCheckBox rowsGrand = SwingTestUtil.find(dialog, JCheckBox.class, 1);
            assertEquals("Grand total", rowsGrand.getText());
            rowsGrand.doClick();
            SwingTestUtil.findButton(dialog, "Subtotals of Geography").doClick();
            dialog.getOKButton().doClick();
        });
        // The header comes first, then one line per row with Amount and Units. West.2023 is empty
        // because no fact falls there. East's subtotal is 40 + 20 = 60, and the grand total is 60
        // + 40 = 100, with Units 6 + 4 = 10.
        assertEquals(Arrays.asList("Amount,Units", "East.2023=40,4", "East.2024=20,2", "East.Subtotal=60,6",
                "West.2023=,", "West.2024=40,4", "West.Subtotal=40,4", "Total.Total=100,10"), grid(cube));

        // the dialog shows the totals set; clearing them and cancelling changes nothing, OK removes them
        run(command, cube, new TotalsSelector(), dialog -> {
            // The reopened dialog shows the subtotal as selected, because it reads the totals
            // already set on the cube.
            assertTrue(SwingTestUtil.findButton(dialog, "Subtotals of Geography").isSelected());
            SwingTestUtil.findButton(dialog, "Subtotals of Geography").doClick();
            dialog.getCancelButton().doClick();
        });
        // Still the header plus seven rows, so the cancelled change never reached the cube.
        assertEquals(8, grid(cube).size());
        run(command, cube, new TotalsSelector(), dialog -> {
            SwingTestUtil.findButton(dialog, "Subtotals of Geography").doClick();
            // The rows' grand total is cleared, again reached by index 1.
            SwingTestUtil.find(dialog, JCheckBox.class, 1).doClick();
            dialog.getOKButton().doClick();
        });
        // Five lines remain: the header and the four region-year rows, with no subtotal or total
        // lines.
        assertEquals(5, grid(cube).size());
    }
}
