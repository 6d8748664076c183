package com.ralnoro.swing.visuals.dataselectors.filterandrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoro.dataselectors.filterandrank.FilterAndRankModelInterface;
import com.ralnoro.dataselectors.filterandrank.FilterAxisEnum;
import com.ralnoro.dataselectors.filterandrank.FilterOperatorEnum;
import com.ralnoro.dataselectors.filterandrank.FilterTypeEnum;
import com.ralnoro.dataselectors.filterandrank.RankOrderEnum;
import com.ralnoro.dataselectors.filterandrank.RankTypeEnum;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FilterAndRankSelectorTest {

    /** A model filtering the rows, recording the calls of the panel. */
    static class Model implements FilterAndRankModelInterface {
        Object step;
        FilterAxisEnum stepAxis;
        List<String> calls = new ArrayList<String>();

        public FilterAxisEnum getFilterAxis() {
            return FilterAxisEnum.ROWS;
        }

        public String getTupleElementLabel() {
            return "Sales";
        }

        public String getStepText(FilterAxisEnum axis, Locale locale) {
            return axis == FilterAxisEnum.ROWS ? "Top 3" : "Bottom 10 Percent";
        }

        public Object createFilterStep(FilterOperatorEnum operator, String numberText) {
            return operator + " " + numberText;
        }

        public Object createRankStep(RankOrderEnum order, int value, boolean includeTies, RankTypeEnum type) {
            return order + " " + value + " " + type + " ties=" + includeTies;
        }

        public void setStep(Object step, FilterAxisEnum axis) {
            this.step = step;
            this.stepAxis = axis;
        }

        public void clearStep(FilterAxisEnum axis) {
            calls.add("clearStep " + axis);
        }

        public void clearAllSteps() {
            calls.add("clearAllSteps");
        }
    }

    private FilterAndRankSelector panel;
    private Model model;

    @Before
    public void setUp() {
        SwingTestUtil.startClosingMessageBoxes();
        panel = new FilterAndRankSelector();
        model = new Model();
        panel.setSelectorModel(model);
    }

    @After
    public void tearDown() {
        SwingTestUtil.stopClosingMessageBoxes();
    }

    private void rank(String value, RankTypeEnum type) {
        SwingTestUtil.find(panel, JRadioButton.class, 1).doClick();   // rank
        SwingTestUtil.find(panel, JTextField.class, 1).setText(value);
        JComboBox types = SwingTestUtil.find(panel, JComboBox.class, 1);
        types.setSelectedIndex(RankTypeEnum.getTypes().indexOf(type));
        model.step = null;
        panel.onApply();
    }

    @Test
    public void refusesValuesOutOfTheBoundsOfTheRankType() throws Exception {
        String[][] refused = {{"0", "COUNT"}, {"0", "PERCENT"}, {"101", "PERCENT"}, {"-1", "SUM"}, {"x", "COUNT"}, {"2.5", "SUM"}};
        for (String[] r : refused) {
            rank(r[0], RankTypeEnum.valueOf(r[1]));
            assertFalse(r[0] + " " + r[1], panel.isContentsValid());
            assertNull(model.step);
        }
        SwingTestUtil.waitForClosedMessages(refused.length);
        assertEquals(RB.getStringResource("FilterAndRankSelector.", "rankCountOutOfBounds.txt"), SwingTestUtil.closedMessages.get(0));
        assertEquals(RB.getStringResource("FilterAndRankSelector.", "invalidRankValue.txt"), SwingTestUtil.closedMessages.get(4));

        String[][] accepted = {{"1", "COUNT"}, {"1", "PERCENT"}, {"100", "PERCENT"}, {"0", "SUM"}};
        for (String[] a : accepted) {
            rank(a[0], RankTypeEnum.valueOf(a[1]));
            assertTrue(a[0] + " " + a[1], panel.isContentsValid());
            assertEquals("TOP " + a[0] + " " + a[1] + " ties=false", model.step);
        }

        SwingTestUtil.find(panel, JRadioButton.class, 0).doClick();   // filter
        SwingTestUtil.find(panel, JTextField.class, 0).setText("12x");
        panel.onApply();
        assertFalse(panel.isContentsValid());
        SwingTestUtil.waitForClosedMessages(refused.length + 1);
        assertEquals(RB.getStringResource("FilterAndRankSelector.", "invalidFilterValue.txt"),
                     SwingTestUtil.closedMessages.get(refused.length));
    }
}
