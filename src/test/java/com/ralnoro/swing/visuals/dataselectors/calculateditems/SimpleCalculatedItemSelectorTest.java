/*
 * Drives the simple calculated measure dialog against a small test cube and checks the grid it
 * leaves behind. Each test hands the shared command, the cube and a fresh selector to run. The run
 * callback fills the dialog through enter and presses OK or Remove. grid then reads the cube back
 * as a header line plus one "member=values" line per row. Refusals are checked through the texts
 * of the message boxes closed while the dialogs are open.
 */
package com.ralnoro.swing.visuals.dataselectors.calculateditems;

import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.cube;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.grid;
import static com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.commands.dataselectors.SimpleCalculatedItemSelectorCommand;
import com.ralnoro.dataselectors.filterandrank.RankOrderEnum;
import com.ralnoro.dataselectors.filterandrank.RankTypeEnum;
import com.ralnoro.storage.iquery.CubeFilterStep;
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

public class SimpleCalculatedItemSelectorTest {

    /**
     * One command instance serves every run in a test, both the pass that adds a measure and the
     * later pass that removes it.
     */
    private final SimpleCalculatedItemSelectorCommand command = new SimpleCalculatedItemSelectorCommand();

    @Before
    public void setUp() {
        // Refused labels raise message boxes, and closing them automatically lets the dialog code
        // go on. The tests then read the texts of those boxes from SwingTestUtil.closedMessages.
        SwingTestUtil.startClosingMessageBoxes();
    }

    @After
    public void tearDown() {
        SwingTestUtil.stopClosingMessageBoxes();
    }

    /**
     * Fills the form by component order: text field 0 is the label, combo boxes 0 and 2 are the
     * two measures and combo box 1 is the operator, each chosen by its shown text.
     */
    private static void enter(SelectorDialog dialog, String label, String first, String operator, String second) {
        SwingTestUtil.find(dialog, JTextField.class, 0).setText(label);
        SwingTestUtil.find(dialog, JComboBox.class, 0).setSelectedItem(first);
        SwingTestUtil.find(dialog, JComboBox.class, 1).setSelectedItem(operator);
        SwingTestUtil.find(dialog, JComboBox.class, 2).setSelectedItem(second);
    }

    /** "Per unit" = Amount / Units shows as a column of the grid; removing it takes it out. */
    @Test
    public void calculatedMeasureShowsAndGoes() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        // With 2024 in the slicer, East is 20 over 2 units and West is 40 over 4, so the new
        // column is 10 for both rows.
        cube.setSlicerMember("[Time].[All Time].[2024]");
        run(command, cube, new SimpleCalculatedItemSelector(false), dialog -> {
            enter(dialog, "Per unit", "Amount", "/", "Units");
            dialog.getOKButton().doClick();
        });
        assertEquals(Arrays.asList("Amount,Units,Per unit", "East=20,2,10", "West=40,4,10"), grid(cube));

        run(command, cube, new SimpleCalculatedItemSelector(false), dialog -> {
            // The second pass opens the dialog again over the same cube, so its list holds the
            // measure added above, shown as "label = first operator second".
            JList list = SwingTestUtil.find(dialog, JList.class, 0);
            assertEquals("Per unit = Amount / Units", list.getModel().getElementAt(0));
            list.setSelectedIndex(0);
            SwingTestUtil.findButton(dialog, "Remove").doClick();
            dialog.getOKButton().doClick();
        });
        assertEquals(Arrays.asList("Amount,Units", "East=20,2", "West=40,4"), grid(cube));
    }

    /** Removing "Net" takes the member filter, the cell sort and the rank step on it with it. */
    @Test
    public void removingAMeasureDropsWhatUsesIt() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        // The returned name is what the filter, the sort and the rank step refer to, so all three
        // hang on this measure.
        String net = cube.addSimpleCalculatedMeasure("Net", "[Measures].[Amount]", "-", "[Measures].[Units]");
        // Net is Amount minus Units: East 60 - 6 = 54 fails "< 50" and West 40 - 4 = 36 passes,
        // which is why only West is left below.
        cube.setMemberFilters(new String[] {"[Geography].[Geography].[Region]"}, new String[] {net}, new String[] {"<"}, new String[] {"50"});
        cube.sortByCellValues(1, new String[] {net}, false);
        cube.setFilterStep(1, CubeFilterStep.rank(new String[] {net}, "Net", RankOrderEnum.BOTTOM, 1, false, RankTypeEnum.COUNT));
        assertEquals(Arrays.asList("Amount,Units,Net", "West=40,4,36"), grid(cube));
        run(command, cube, new SimpleCalculatedItemSelector(false), dialog -> {
            SwingTestUtil.find(dialog, JList.class, 0).setSelectedIndex(0);
            SwingTestUtil.findButton(dialog, "Remove").doClick();
            dialog.getOKButton().doClick();
        });
        // Both regions return with their full values once Net goes, so the filter that hid East no
        // longer applies.
        assertEquals(Arrays.asList("Amount,Units", "East=60,6", "West=40,4"), grid(cube));
        assertTrue(cube.getMemberFilters().isEmpty());
    }

    /** A label a measure has, or one with a bracket, is refused with a message; the dialog stays open. */
    @Test
    public void badLabelsAreRefused() throws Exception {
        BusinessQueryToOLAPDataSetAdapter cube = cube();
        run(command, cube, new SimpleCalculatedItemSelector(false), dialog -> {
            // "Units" is already a measure label and the next label holds brackets. Each OK click
            // only raises a message and leaves the form for the next try.
            enter(dialog, "Units", "Amount", "-", "Units");
            dialog.getOKButton().doClick();
            enter(dialog, "Net [x]", "Amount", "-", "Units");
            dialog.getOKButton().doClick();
            assertTrue(dialog.isVisible());
            enter(dialog, "Net", "Amount", "-", "Units");
            dialog.getOKButton().doClick();
        });
        // Two refusals give two closed messages, in the order the OK clicks caused them.
        SwingTestUtil.waitForClosedMessages(2);
        assertEquals(Arrays.asList("A measure with this label already exists.", "A label cannot hold [ or ]."), SwingTestUtil.closedMessages);
        // Only the third, valid entry was added: East 60 - 6 = 54 and West 40 - 4 = 36.
        assertEquals(Arrays.asList("Amount,Units,Net", "East=60,6,54", "West=40,4,36"), grid(cube));
    }
}
