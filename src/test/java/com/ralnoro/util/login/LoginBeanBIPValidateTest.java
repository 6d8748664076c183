/*
 * Tests LoginBean wired to the Swing dialog helper and to LoginBeanBIPValidate, over a users file
 * whose path is put in the ralnoro.pfs.deployment property. Two tests show the modal dialog on a
 * worker thread and type credentials on the event thread. They then read the failure message and
 * the dialog's result. A third test calls the validator and the bean directly to check which
 * failure type each kind of error sets on the bean.
 */
package com.ralnoro.util.login;

import com.ralnoro.swing.visuals.dataselectors.SwingTestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoginBeanBIPValidateTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private LoginBean bean;
   private LoginBeanSwingUtil util;
   private LoginBeanBIPValidate bipValidate;

   /** Sets the bean up as LoginBeanBIPValidate.main does, over a users file with alice. */
   @Before
   public void setUp() throws Exception {
      File users = tmp.newFile("users.txt");
      // One user, alice, in domain EXAMPLEDOMAIN with password secret; the # line names the
      // fields.
      Files.write(users.toPath(), "# user:domain:password\nalice:EXAMPLEDOMAIN:secret\n".getBytes("UTF-8"));
      System.setProperty("ralnoro.pfs.deployment", users.getPath());
      bean = new LoginBean();
      bean.setTitle("Enter your username and password:");
      // Two attempts: the first failure leaves one try and the second ends the dialog, as the two
      // dialog tests expect.
      bean.setAttempts(2);
      util = new LoginBeanSwingUtil(bean);
      // The Swing helper handles the bean's actions and shows the dialog; the validator gets the
      // bean, and the failure-type checks below read the result back from the bean.
      bean.setActionHandler(util);
      bipValidate = new LoginBeanBIPValidate(bean);
      bean.setValidateHandler(bipValidate);
      // The validator is also given a deployment URL, software component and domain; the domain
      // decides which users-file entries match, as failureTypes shows.
      bipValidate.setPFSDeploymentFileURL("file:\\C:\\AppDevStudio\\webAF\\resources\\sas_pfs_services_core.xml");
      bipValidate.setSoftwareComponentName("Query and Reporting");
      bipValidate.setDomain("EXAMPLEDOMAIN");
   }

   @After
   public void clearDeployment() {
      System.clearProperty("ralnoro.pfs.deployment");
   }

   /** Shows the dialog on another thread, as main does, and waits until it is up. */
   private Future<Boolean> show(ExecutorService thread) throws Exception {
      Future<Boolean> shown = thread.submit(new Callable<Boolean>() {
         public Boolean call() {
            return Boolean.valueOf(util.showDialog("LoginBean", null));
         }
      });
      // getDialog is null until showDialog builds the dialog, so it is checked first; waiting for
      // the modal loop makes sure the typing and clicks below reach a live dialog.
      while (util.getDialog() == null || !util.getDialog().isShowing() || !SwingTestUtil.modalLoopsEntered()) {
         Thread.sleep(20);
      }
      return shown;
   }

   /** Types a user name and password and presses OK; returns the failure message shown. */
   private String tryLogin(final String user, final String password) throws Exception {
      final String[] message = new String[1];
      // invokeAndWait runs the typing and the OK click on the event thread and returns only after
      // the click was handled, so the label already shows that try's outcome.
      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            util.getUsernameField().setText(user);
            util.getPasswordField().setText(password);
            util.getOKButton().doClick();
            message[0] = util.getMessageLabel().getText();
         }
      });
      return message[0];
   }

   @Test
   public void wrongPasswordShowsFailureThenRightOneClosesDialog() throws Exception {
      Assume.assumeFalse(GraphicsEnvironment.isHeadless());
      ExecutorService thread = Executors.newSingleThreadExecutor();
      Future<Boolean> shown = show(thread);
      // One failed try out of two leaves one, so the message counts one left and the dialog stays
      // open for another try.
      assertEquals("The user name or password is not correct. Tries left: 1.", tryLogin("alice", "wrong"));
      assertTrue(util.getDialog().isShowing());
      tryLogin("alice", "secret");
      // The right password closes the dialog and showDialog returns true within the ten-second
      // wait.
      assertTrue(shown.get(10, TimeUnit.SECONDS).booleanValue());
      assertFalse(util.getDialog().isShowing());
      thread.shutdown();
   }

   @Test
   public void lastFailedTryClosesDialog() throws Exception {
      Assume.assumeFalse(GraphicsEnvironment.isHeadless());
      ExecutorService thread = Executors.newSingleThreadExecutor();
      Future<Boolean> shown = show(thread);
      tryLogin("alice", "wrong");
      // A second failure, here with a user not in the file, uses the last attempt: the dialog
      // closes, showDialog returns false and no attempts are left.
      tryLogin("mallory", "secret");
      assertFalse(shown.get(10, TimeUnit.SECONDS).booleanValue());
      assertEquals(0, bean.getAttemptsLeft());
      thread.shutdown();
   }

   @Test
   public void failureTypes() throws Exception {
      // The right password with a domain other than alice's entry counts as a login failure, not a
      // service failure.
      bipValidate.setDomain("OTHERDOMAIN");
      assertFalse(bipValidate.validate("alice", "secret"));
      assertEquals(LoginBean.FAILURE_LOGIN, bean.getFailureType());

      // A users file that does not exist is reported as the service being unavailable.
      System.setProperty("ralnoro.pfs.deployment", new File(tmp.getRoot(), "missing.txt").getPath());
      assertFalse(bipValidate.validate("alice", "secret"));
      assertEquals(LoginBean.FAILURE_SERVICE_NOT_AVAILABLE, bean.getFailureType());

      // a malformed URL: the validator gives no reason, the bean reports "unknown"
      System.clearProperty("ralnoro.pfs.deployment");
      bipValidate.setPFSDeploymentFileURL("no url");
      // The dialog handler is removed so that login can be called straight from the test thread.
      bean.setActionHandler(null);
      assertFalse(bean.login("alice", "secret"));
      assertEquals(LoginBean.FAILURE_UNKNOWN, bean.getFailureType());
   }
}
