/*
 * Checks that the factory-choice dialog keeps OK disabled until a list entry is selected, then
 * returns the chosen index. The dialog runs modally on a worker thread, and the test drives its
 * controls on the event thread.
 */
package com.ralnoro.util.connection;

import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class ConnectionFactoryBeanSelectDialogTest {

   @Test
   public void okIsEnabledOnlyAfterAChoiceAndReturnsIt() throws Exception {
      // The test needs a display, so on a headless machine it is skipped instead of failing.
      Assume.assumeFalse(GraphicsEnvironment.isHeadless());
      final ConnectionFactoryBeanSelectDialog dialog =
         new ConnectionFactoryBeanSelectDialog(null, "Pick the factory to use.");
      dialog.addString("Production");
      dialog.addString("Test");
      ExecutorService thread = Executors.newSingleThreadExecutor();
      // showDialog blocks until the dialog closes, so it runs off the test thread, and the Future
      // later carries its return value.
      Future<Integer> shown = thread.submit(new Callable<Integer>() {
         public Integer call() {
            return Integer.valueOf(dialog.showDialog(true));
         }
      });
      // Polls until the dialog is visible and its modal loop has started, so the selection and
      // click below reach a live dialog.
      while (!dialog.isShowing() || !SwingTestUtil.modalLoopsEntered()) {
         Thread.sleep(20);
      }
      final boolean[] enabled = new boolean[2];
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            enabled[0] = dialog.dialogOKButton.isEnabled();
            // Index 1 is "Test", the second string added, so 1 is the result expected below.
            dialog.beansList.setSelectedIndex(1);
            enabled[1] = dialog.dialogOKButton.isEnabled();
            dialog.dialogOKButton.doClick();
         }
      });
      assertFalse(enabled[0]);
      assertTrue(enabled[1]);
      assertEquals(1, shown.get(10, TimeUnit.SECONDS).intValue());
      thread.shutdown();
   }
}
