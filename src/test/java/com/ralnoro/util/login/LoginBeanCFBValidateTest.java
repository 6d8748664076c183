/*
 * Tests LoginBeanCFBValidate against a ConnectionFactoryBean with one single-client server. Right
 * credentials give true, and a wrong password gives false with FAILURE_LOGIN. A full server gives
 * FAILURE_CONNECT_REFUSED, and a bean with no pool login gives FAILURE_UNKNOWN. The bean's own
 * request credentials read back unchanged afterwards.
 */
package com.ralnoro.util.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.util.connection.ConnectionFactoryBean;

import org.junit.Test;

public class LoginBeanCFBValidateTest {

   /** A puddle on one server with room for one client, open to alice and bob. */
   private static ConnectionFactoryBean bean() throws Exception {
      ConnectionFactoryBean bean = new ConnectionFactoryBean();
      bean.addPuddleLogin("pooluser", "poolpw");
      bean.addServer("workspace-server", 8591, 1, 0, 1);
      // alice's password is stored encoded, yet validate is later called with the plain one and
      // succeeds.
      bean.addUser("alice", SasPasswordString.encode("base64", "secret"));
      bean.addUser("bob", "bobpw");
      bean.setRequestUsername("bob");
      // These request credentials belong to bob, so the test can see that validating alice leaves
      // them as they were.
      bean.setRequestPassword("bobpw");
      return bean;
   }

   @Test
   public void validatesAgainstTheBeanAndRestoresItsCredentials() throws Exception {
      ConnectionFactoryBean cfb = bean();
      LoginBean loginBean = new LoginBean();
      LoginBeanCFBValidate validator = new LoginBeanCFBValidate(loginBean, cfb);

      assertTrue(validator.validate("alice", "secret"));
      assertFalse(validator.validate("alice", "wrong"));
      assertEquals(LoginBean.FAILURE_LOGIN, loginBean.getFailureType());
      assertEquals("bob", cfb.getRequestUsername());
      // The request password reads back encoded even though it was set plain, so the check
      // compares against the encoded form.
      assertEquals(SasPasswordString.encode("base64", "bobpw"), cfb.getRequestPassword());
   }

   @Test
   public void failureTypesForRefusedAndOtherFailures() throws Exception {
      ConnectionFactoryBean cfb = bean();
      LoginBean loginBean = new LoginBean();
      // The connection is kept open until the refused check is done, then closed.
      ConnectionInterface held = cfb.requestConnection(); // the server is now full
      assertFalse(new LoginBeanCFBValidate(loginBean, cfb).validate("alice", "secret"));
      assertEquals(LoginBean.FAILURE_CONNECT_REFUSED, loginBean.getFailureType());
      held.close();

      // no puddle configured: the bean cannot make a factory
      assertFalse(new LoginBeanCFBValidate(loginBean, new ConnectionFactoryBean()).validate("alice", "secret"));
      assertEquals(LoginBean.FAILURE_UNKNOWN, loginBean.getFailureType());
   }
}
