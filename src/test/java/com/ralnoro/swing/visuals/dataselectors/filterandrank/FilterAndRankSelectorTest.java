/*
 * Checks the bounds the filter and rank panel puts on a rank value for each rank type, and its
 * refusal of a filter value that is not a number. The panel sits over a model built for the Amount
 * column of the test cube. Each try picks rank or filter by radio button, fills a text field and
 * applies. The test then reads isContentsValid and the step text the model gives for the rows.
 */
package com.ralnoro.swing.visuals.dataselectors.filterandrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.dataselectors.filterandrank.FilterAndRankModel;
import com.ralnoro.dataselectors.filterandrank.FilterAxisEnum;
import com.ralnoro.dataselectors.filterandrank.RankTypeEnum;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;

import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FilterAndRankSelectorTest {
    private FilterAndRankSelector panel;
    private FilterAndRankModel model;

    /** The panel over the model the filter and rank command builds for the Amount column of a small cube. */
    @Before
    public void setUp() throws Exception {
        SwingTestUtil.startClosingMessageBoxes();
        BusinessQueryToOLAPDataSetAdapter cube = CubeSelectorTestSupport.cube();
        // This is the first element of the first tuple on the first axis, which is the Amount
        // column in the test cube.
        TupleElementInterface amount = cube.getResultSetMetadata().getAxes(0, 1)[0].getTuples(0, 1)[0].getElements(0, 1)[0];
        model = new FilterAndRankModel(cube, amount);
        panel = new FilterAndRankSelector();
        panel.setSelectorModel(model);
    }

    @After
    public void tearDown() {
        SwingTestUtil.stopClosingMessageBoxes();
    }

    /**
     * Each call applies afresh, so a later accepted value replaces the step text of an earlier
     * one.
     */
    private void rank(String value, RankTypeEnum type) {
        SwingTestUtil.find(panel, JRadioButton.class, 1).doClick();   // rank
        SwingTestUtil.find(panel, JTextField.class, 1).setText(value);
        JComboBox types = SwingTestUtil.find(panel, JComboBox.class, 1);
        // Combo box 1 lists the rank types in the order of RankTypeEnum.getTypes, so a type's
        // position in that list is its index.
        types.setSelectedIndex(RankTypeEnum.getTypes().indexOf(type));
        panel.onApply();
    }

    @Test
    public void refusesValuesOutOfTheBoundsOfTheRankTypeAndAFilterValueThatIsNoNumber() throws Exception {
        // Each pair sits just past a bound: a count below 1, a percent below 1 or above 100, and a
        // negative sum.
        String[][] refused = {{"0", "COUNT"}, {"0", "PERCENT"}, {"101", "PERCENT"}, {"-1", "SUM"}};
        for (String[] r : refused) {
            rank(r[0], RankTypeEnum.valueOf(r[1]));
            assertFalse(r[0] + " " + r[1], panel.isContentsValid());
            // A refused value leaves no step on the rows, so the model has no text for them.
            assertNull(model.getStepText(FilterAxisEnum.ROWS, Locale.ENGLISH));
        }
        SwingTestUtil.waitForClosedMessages(refused.length);
        // The first refusal is the count of 0, hence the count message at index 0.
        assertEquals(RB.getStringResource("FilterAndRankSelector.", "rankCountOutOfBounds.txt"), SwingTestUtil.closedMessages.get(0));

        // These are the matching accepted edges, count 1, percent 1 and 100, and sum 0, each
        // paired with the English text the model gives for it.
        String[][] accepted = {{"1", "COUNT", "Top 1 (Amount)"}, {"1", "PERCENT", "Top 1% of the total (Amount)"},
                               {"100", "PERCENT", "Top 100% of the total (Amount)"}, {"0", "SUM", "Top items up to a sum of 0 (Amount)"}};
        for (String[] a : accepted) {
            rank(a[0], RankTypeEnum.valueOf(a[1]));
            assertTrue(a[0] + " " + a[1], panel.isContentsValid());
            assertEquals(a[2], model.getStepText(FilterAxisEnum.ROWS, Locale.ENGLISH));
        }

        SwingTestUtil.find(panel, JRadioButton.class, 0).doClick();   // filter
        SwingTestUtil.find(panel, JTextField.class, 0).setText("12x");
        panel.onApply();
        assertFalse(panel.isContentsValid());
        // The filter refusal adds a fifth message, read at index 4 after the four rank messages.
        SwingTestUtil.waitForClosedMessages(refused.length + 1);
        assertEquals(RB.getStringResource("FilterAndRankSelector.", "invalidFilterValue.txt"),
                     SwingTestUtil.closedMessages.get(refused.length));
    }
}
