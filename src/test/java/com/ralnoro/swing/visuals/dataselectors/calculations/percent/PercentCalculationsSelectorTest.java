/*
 * Checks that the percent calculation editor, opened from the selector's New button, refuses a
 * duplicate numerator/denominator pair and a label with brackets while staying open. Because New
 * shows a modal dialog, withNewDialog starts a driver thread that waits for the OptionsDialog,
 * finds its edit panel and runs a Script on it. Meanwhile the test thread blocks in the button
 * click until the dialog closes. The driver passes Swing work to the event thread through
 * invokeAndWait, and results come back through the shared model and a small array.
 */
package com.ralnoro.swing.visuals.dataselectors.calculations.percent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoro.dataselectors.calculations.percent.FractionalItemInfo;
import com.ralnoro.dataselectors.calculations.percent.PercentCalculationsModel;
import com.ralnoro.swing.visuals.OptionsDialog;
import com.ralnoro.swing.visuals.dataselectors.CubeSelectorTestSupport;
import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PercentCalculationsSelectorTest {

    /**
     * A step the driver thread runs on the open dialog; anything it throws is rethrown on the test
     * thread by withNewDialog.
     */
    interface Script {
        void run(OptionsDialog dialog, PercentCalculationsEditPanel edit) throws Exception;
    }

    private PercentCalculationsSelector panel;
    private PercentCalculationsModel model;

    /** The panel over the model the percent calculations command builds for a small cube. */
    @Before
    public void setUp() {
        SwingTestUtil.startClosingMessageBoxes();
        // The model is built straight over the test cube and shared with the panel, so the asserts
        // can read the fractional items that the dialog's OK adds.
        model = new PercentCalculationsModel(CubeSelectorTestSupport.cube());
        panel = new PercentCalculationsSelector();
        panel.setSelectorModel(model);
    }

    @After
    public void tearDown() {
        SwingTestUtil.stopClosingMessageBoxes();
    }

    /** Presses New and runs the script on the edit dialog while it is open. */
    private void withNewDialog(Script script) throws Exception {
        // A failure on the driver thread cannot fail the test by itself, so it is kept here and
        // rethrown after the join.
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        Thread driver = new Thread(() -> {
            OptionsDialog dialog = null;
            try {
                dialog = SwingTestUtil.waitForWindow(OptionsDialog.class);
                script.run(dialog, SwingTestUtil.find(dialog.getContentPane(), PercentCalculationsEditPanel.class, 0));
            } catch (Throwable t) {
                failure.set(t);
                // Disposing the dialog after a failure lets the modal click below return instead
                // of leaving the test thread blocked.
                if (dialog != null) {
                    Window w = dialog;
                    EventQueue.invokeLater(() -> w.dispose());
                }
            }
        });
        driver.start();
        // The button is looked up by its resource text with the mnemonic marker removed, the way
        // it shows on screen.
        String text = RB.getStringResource(PercentCalculationsSelector.RB_KEY, "newButton.txt");
        SwingTestUtil.findButton(panel, Util.getLabelWithoutMnemonic(text)).doClick();   // modal: returns when the dialog closes
        // The wait is bounded: if the driver never ends, the test goes on after 10 seconds and
        // checks only the recorded failure.
        driver.join(10000);
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }

    private static void edit(PercentCalculationsEditPanel edit, int denominator, String label) throws Exception {
        // The driver is not the event thread, so the fields are set there. Combo box 1 picks the
        // denominator by index and text field 0 holds the label.
        EventQueue.invokeAndWait(() -> {
            SwingTestUtil.find(edit, JComboBox.class, 1).setSelectedIndex(denominator);
            SwingTestUtil.find(edit, JTextField.class, 0).setText(label);
        });
    }

    @Test
    public void refusesDuplicatePairsAndBracketsAndKeepsTheDialogOpen() throws Exception {
        withNewDialog((dialog, edit) -> {
            edit(edit, 0, "Amount of column");               // Amount, column total
            EventQueue.invokeAndWait(() -> dialog.getOKButton().doClick());
        });
        assertEquals(1, model.getFractionalItems().size());

        // A lambda cannot assign a local variable, so the driver writes the two dialog states into
        // this array for the asserts on the test thread.
        boolean[] open = new boolean[2];
        withNewDialog((dialog, edit) -> {
            edit(edit, 0, "Again");                          // the same pair
            EventQueue.invokeAndWait(() -> dialog.getOKButton().doClick());
            // After the duplicate refusal the dialog must still be showing, with its OK button
            // turned off.
            open[0] = dialog.isShowing() && !dialog.getOKButton().isEnabled();
            EventQueue.invokeAndWait(() -> dialog.getCancelButton().doClick());
        });
        assertTrue(open[0]);
        assertEquals(1, model.getFractionalItems().size());

        withNewDialog((dialog, edit) -> {
            edit(edit, 1, "Amount [%]");
            EventQueue.invokeAndWait(() -> dialog.getOKButton().doClick());
            // The bracketed label is refused with the dialog still showing, and the same pair with
            // a plain label is then accepted in that same dialog.
            open[1] = dialog.isShowing();
            edit(edit, 1, "Amount of row");
            EventQueue.invokeAndWait(() -> dialog.getOKButton().doClick());
        });
        assertTrue(open[1]);
        assertEquals(2, model.getFractionalItems().size());
        // The second item carries the label of the retry, so the refused bracketed label left
        // nothing behind.
        assertEquals("Amount of row", ((FractionalItemInfo) model.getFractionalItems().get(1)).getLabel());

        // Two messages arrive, the duplicate one first and then the brackets one, in the order of
        // the refusals.
        SwingTestUtil.waitForClosedMessages(2);
        assertEquals(RB.getStringResource("PercentCalculationsEditPanel.duplicateAddError.txt"), SwingTestUtil.closedMessages.get(0));
        assertEquals(RB.getStringResource("PercentCalculationsEditPanel.noBracketsError.txt"), SwingTestUtil.closedMessages.get(1));
    }
}
