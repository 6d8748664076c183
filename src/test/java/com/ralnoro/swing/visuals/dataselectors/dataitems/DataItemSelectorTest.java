/*
 * Drives the data item dialog, which places the measures and each dimension on columns, rows or
 * nowhere and toggles each measure on or off. The tests check the grid the dialog leaves and its
 * refusal of an empty measure choice. run hands the dialog to a callback that sets the placement
 * combo boxes and measure buttons and presses OK. grid then reads the cube back as lines.
 */
package com.ralnoro.swing.visuals.dataselectors.dataitems;

import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.cube;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.grid;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.commands.dataselectors.DataItemSelectorCommand;
import com.ralnoro.dataselectors.filterandrank.RankOrderEnum;
import com.ralnoro.dataselectors.filterandrank.RankTypeEnum;
import com.ralnoro.storage.iquery.CubeFilterStep;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;

import java.util.Arrays;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DataItemSelectorTest {

    @Before
    public void setUp() {
        SwingTestUtil.startClosingMessageBoxes();
    }

    @After
    public void tearDown() {
        SwingTestUtil.stopClosingMessageBoxes();
    }

    /**
     * Time to the rows, Geography left out, Units not shown: the grid changes its layout, and the cell sort and
     * the rank step of the old rows go, as when a dimension moves.
     */
    @Test
    public void layoutChangesTheGrid() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        // The sort and the rank step are set on the current rows, which are regions, and must not
        // carry over once Time replaces them.
        cube.sortByCellValues(1, new String[] {"[Measures].[Amount]"}, false);
        cube.setFilterStep(1, CubeFilterStep.rank(new String[] {"[Measures].[Amount]"}, "Amount", RankOrderEnum.TOP, 1, false, RankTypeEnum.COUNT));
        run(new DataItemSelectorCommand("Data items", "com.ralnoro.actionprovider.SwingAction"), cube, new DataItemSelector(), dialog -> {
            // The combo boxes come in the order measures, Geography, Time, as the asserted
            // starting placements show.
            JComboBox measures = SwingTestUtil.find(dialog, JComboBox.class, 0);
            JComboBox geography = SwingTestUtil.find(dialog, JComboBox.class, 1);
            assertEquals("Columns", measures.getSelectedItem());
            assertEquals("Rows", geography.getSelectedItem());
            assertEquals("Left out", SwingTestUtil.find(dialog, JComboBox.class, 2).getSelectedItem());
            // Index 2 takes Geography out and index 1 puts Time on the rows, which the expected
            // grid of years without regions bears out.
            geography.setSelectedIndex(2);
            SwingTestUtil.find(dialog, JComboBox.class, 2).setSelectedIndex(1);
            // The measure buttons toggle, so this click hides Units and leaves Amount alone.
            SwingTestUtil.findButton(dialog, "Units").doClick();
            dialog.getOKButton().doClick();
        });
        // Each year sums both regions: 2023 is 40 and 2024 is 60, together the 100 that East's 60
        // and West's 40 give.
        assertEquals(Arrays.asList("Amount", "2023=40", "2024=60"), grid(cube));
    }

    /** No measure shown is refused with a message and the dialog stays open until one is chosen. */
    @Test
    public void noMeasureIsRefused() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        run(new DataItemSelectorCommand("Data items", "com.ralnoro.actionprovider.SwingAction"), cube, new DataItemSelector(), dialog -> {
            // Clicking both measure buttons hides both, leaving no measure shown.
            SwingTestUtil.findButton(dialog, "Amount").doClick();
            SwingTestUtil.findButton(dialog, "Units").doClick();
            dialog.getOKButton().doClick();
            assertTrue(dialog.isVisible());
            assertFalse(dialog.getOKButton().isEnabled());
            assertEquals(Arrays.asList("Choose at least one measure to show."), SwingTestUtil.closedMessages);
            // A second click on Units shows it again, which makes the form valid and lets OK close
            // the dialog.
            SwingTestUtil.findButton(dialog, "Units").doClick();
            dialog.getOKButton().doClick();
            assertFalse(dialog.isVisible());
        });
        assertEquals(Arrays.asList("Units", "East=6", "West=4"), grid(cube));
    }
}
