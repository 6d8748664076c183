/*
 * Drives the advanced filter dialog, which keeps the members of a level whose name or measure
 * meets a condition. The tests check the grid the dialog leaves and its refusal of bad measure
 * conditions. enter fills level, basis, operator and value by component order, and run hands the
 * dialog to the callback. grid reads the cube back, and refusal texts come from the closed message
 * boxes.
 */
package com.ralnoro.swing.visuals.dataselectors.filters;

import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.cube;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.grid;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.commands.dataselectors.AdvancedFilterSelectorCommandFacade;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdvancedOLAPFilterItemSelectorTest {

    private final AdvancedFilterSelectorCommandFacade command =
        new AdvancedFilterSelectorCommandFacade("Filter", "com.ralnoro.actionprovider.SwingAction");

    @Before
    public void setUp() {
        SwingTestUtil.startClosingMessageBoxes();
    }

    @After
    public void tearDown() {
        SwingTestUtil.stopClosingMessageBoxes();
    }

    /**
     * Combo boxes 0 and 1 pick the level and the basis of the condition by index, combo box 2
     * picks the operator by its text and text field 0 holds the value.
     */
    private static void enter(SelectorDialog dialog, int level, int basedOn, String operator, String value) {
        SwingTestUtil.find(dialog, JComboBox.class, 0).setSelectedIndex(level);
        SwingTestUtil.find(dialog, JComboBox.class, 1).setSelectedIndex(basedOn);
        SwingTestUtil.find(dialog, JComboBox.class, 2).setSelectedItem(operator);
        SwingTestUtil.find(dialog, JTextField.class, 0).setText(value);
    }

    /** Regions whose Amount is over 45 are kept, and the grand total sums only them; removing the filter brings West back. */
    @Test
    public void keepsTheMembersMeetingTheCondition() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        // Turning totals on for axis 1 adds a Total row, so the test can see that the grand total
        // follows the filter.
        cube.setTotals(1, true, new String[0]);
        run(command, cube, new AdvancedOLAPFilterItemSelector(), dialog -> {
            assertEquals("Geography - Region", SwingTestUtil.find(dialog, JComboBox.class, 0).getItemAt(0));
            // Basis index 1 is Amount here: East's 60 passes "> 45" and West's 40 does not, so the
            // Total becomes East's 60 and 6.
            enter(dialog, 0, 1, ">", "45");
            dialog.getOKButton().doClick();
        });
        assertEquals(Arrays.asList("Amount,Units", "East=60,6", "Total=60,6"), grid(cube));

        run(command, cube, new AdvancedOLAPFilterItemSelector(), dialog -> {
            JList list = SwingTestUtil.find(dialog, JList.class, 0);
            // The list shows an existing filter as "level: basis operator value".
            assertEquals("Geography - Region: Amount > 45", list.getModel().getElementAt(0));
            list.setSelectedIndex(0);
            SwingTestUtil.findButton(dialog, "Remove").doClick();
            // Basis index 0 tests the member name. The kept West row shows that "ES" matches the
            // "es" in West, so the match ignores case; East holds no such pair of letters.
            enter(dialog, 0, 0, "contains", "ES");
            dialog.getOKButton().doClick();
        });
        assertEquals(Arrays.asList("Amount,Units", "West=40,4", "Total=40,4"), grid(cube));
    }

    /** A measure filter needs a number and cannot use "contains"; each is refused with a message, the dialog stays open. */
    @Test
    public void badMeasureConditionsAreRefused() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        run(command, cube, new AdvancedOLAPFilterItemSelector(), dialog -> {
            enter(dialog, 0, 1, ">", "lots");
            dialog.getOKButton().doClick();
            enter(dialog, 0, 1, "contains", "4");
            // The first refusal leaves OK enabled, so the second condition can be tried in the
            // same dialog.
            assertTrue(dialog.getOKButton().isEnabled());
            dialog.getOKButton().doClick();
            assertTrue(dialog.isVisible());
            // Cancelling after two refusals must leave the cube as it was.
            dialog.getCancelButton().doClick();
        });
        SwingTestUtil.waitForClosedMessages(2);
        assertEquals(Arrays.asList("The value of a measure filter must be a number.", "A measure filter cannot use \"contains\"."),
                SwingTestUtil.closedMessages);
        // The grid has a header plus East and West, three lines, so nothing was filtered.
        assertEquals(3, grid(cube).size());
    }
}
