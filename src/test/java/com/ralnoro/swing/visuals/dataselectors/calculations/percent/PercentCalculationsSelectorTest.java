package com.ralnoro.swing.visuals.dataselectors.calculations.percent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.dataselectors.calculations.percent.FractionalItemInfo;
import com.ralnoro.dataselectors.calculations.percent.PercentCalculationsSelectorInterface;
import com.ralnoro.swing.visuals.OptionsDialog;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PercentCalculationsSelectorTest {

    /** An OLAP model with two measures and three denominators, recording what the panel sets. */
    static class Model implements PercentCalculationsSelectorInterface {
        List items = new ArrayList();
        List<List> pushed = new ArrayList<List>();

        public List getFractionalItems() { return items; }
        public void setFractionalItems(List list) { pushed.add(new ArrayList(list)); }
        public boolean isOLAP() { return true; }

        public Map getNumerators() {
            Map m = new LinkedHashMap();
            m.put("m1", "Sales");
            m.put("m2", "Cost");
            return m;
        }

        public Map getDenominators() {
            Map m = new LinkedHashMap();
            m.put(Integer.valueOf(1), "Row total");
            m.put(Integer.valueOf(2), "Column total");
            m.put("[Geo].[Region]", "Region");
            return m;
        }
    }

    interface Script {
        void run(OptionsDialog dialog, PercentCalculationsEditPanel edit) throws Exception;
    }

    private PercentCalculationsSelector panel;
    private Model model;

    @Before
    public void setUp() {
        SwingTestUtil.startClosingMessageBoxes();
        model = new Model();
        FractionalItemInfo info = new FractionalItemInfo();
        info.setNumeratorId("m1");
        info.setNumeratorLabel("Sales");
        info.setDenominatorId("[Geo].[Region]");
        info.setDenominatorLabel("Region");
        info.setDenominatorType(0);
        info.setLabel("Sales % of region");
        model.items.add(info);
        panel = new PercentCalculationsSelector();
        panel.setSelectorModel(model);
    }

    @After
    public void tearDown() {
        SwingTestUtil.stopClosingMessageBoxes();
    }

    /** Presses New and runs the script on the edit dialog while it is open. */
    private void withNewDialog(Script script) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        Thread driver = new Thread(() -> {
            OptionsDialog dialog = null;
            try {
                dialog = SwingTestUtil.waitForWindow(OptionsDialog.class);
                script.run(dialog, SwingTestUtil.find(dialog.getContentPane(), PercentCalculationsEditPanel.class, 0));
            } catch (Throwable t) {
                failure.set(t);
                if (dialog != null) {
                    Window w = dialog;
                    EventQueue.invokeLater(() -> w.dispose());
                }
            }
        });
        driver.start();
        String text = RB.getStringResource(PercentCalculationsSelector.RB_KEY, "newButton.txt");
        SwingTestUtil.findButton(panel, Util.getLabelWithoutMnemonic(text)).doClick();   // modal: returns when the dialog closes
        driver.join(10000);
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }

    private static void edit(PercentCalculationsEditPanel edit, int denominator, String label) throws Exception {
        EventQueue.invokeAndWait(() -> {
            SwingTestUtil.find(edit, JComboBox.class, 1).setSelectedIndex(denominator);
            SwingTestUtil.find(edit, JTextField.class, 0).setText(label);
        });
    }

    @Test
    public void refusesDuplicatePairsAndBracketsAndKeepsTheDialogOpen() throws Exception {
        boolean[] open = new boolean[2];
        withNewDialog((dialog, edit) -> {
            edit(edit, 2, "Again");                          // Sales of the region subtotal exists
            EventQueue.invokeAndWait(() -> dialog.getOKButton().doClick());
            open[0] = dialog.isShowing() && !dialog.getOKButton().isEnabled();
            EventQueue.invokeAndWait(() -> dialog.getCancelButton().doClick());
        });
        assertTrue(open[0]);
        assertTrue(model.pushed.isEmpty());

        withNewDialog((dialog, edit) -> {
            edit(edit, 1, "Sales [%]");
            EventQueue.invokeAndWait(() -> dialog.getOKButton().doClick());
            open[1] = dialog.isShowing();
            edit(edit, 1, "Sales % of columns");
            EventQueue.invokeAndWait(() -> dialog.getOKButton().doClick());
        });
        assertTrue(open[1]);
        assertEquals(1, model.pushed.size());
        assertEquals(2, model.pushed.get(0).size());
        assertEquals("Sales % of columns", ((FractionalItemInfo) model.pushed.get(0).get(1)).getLabel());

        SwingTestUtil.waitForClosedMessages(2);
        assertEquals(RB.getStringResource("PercentCalculationsEditPanel.duplicateAddError.txt"), SwingTestUtil.closedMessages.get(0));
        assertEquals(RB.getStringResource("PercentCalculationsEditPanel.noBracketsError.txt"), SwingTestUtil.closedMessages.get(1));
    }
}
