/*
 * Exercises ConnectionFactoryBean end to end. A bean configured with a pool login, one server and
 * one user hands out a connection, then a workspace over that connection rooted at the folder
 * named by a system property. After that connection is closed it still gives a second workspace,
 * and a wrong password then fails the login.
 */
package com.ralnoro.util.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ralnoro.iom.SAS.LocalWorkspace;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.LoginException;
import com.ralnoro.util.SasPasswordString;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConnectionFactoryBeanTest {
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @After
   public void clearRoot() {
      // The root property is global to the JVM, so it is cleared after each test to keep it from
      // reaching other tests.
      System.clearProperty("ralnoro.workspace.root");
   }

   /** A failover puddle on one server, open to alice (password "secret", kept encoded). */
   static ConnectionFactoryBean configuredBean() throws Exception {
      ConnectionFactoryBean bean = new ConnectionFactoryBean();
      bean.addPuddleLogin("pooluser", SasPasswordString.encode("base64", "poolpw"));
      bean.setClusterType(1);
      bean.setEncryption("none", "all", null);
      bean.addServer("workspace-server", 8591, 1, 0, 1);
      bean.addUser("alice", SasPasswordString.encode("base64", "secret"));
      return bean;
   }

   @Test
   public void configuredBeanGivesPooledConnectionAndWorkspace() throws Exception {
      File root = tmp.newFolder("ws");
      System.setProperty("ralnoro.workspace.root", root.getPath());
      ConnectionFactoryBean bean = configuredBean();
      bean.setPoolMinSize(1);
      bean.setPoolMinAvail(0);
      bean.setRequestUsername("alice");
      bean.setRequestPassword("secret");
      // The plain password given to setRequestPassword reads back in its encoded {base64} form.
      assertEquals("{base64}c2VjcmV0", bean.getRequestPassword());

      ConnectionInterface conn = bean.requestConnection();
      WorkspaceBean ws = bean.requestWorkspace(conn);
      assertEquals(root, ((LocalWorkspace)ws.getWorkspace()).getRoot());
      conn.close();
      // the one server takes one client: the closed connection went back to the pool
      assertNotNull(bean.requestWorkspace().getWorkspace());

      bean.setRequestPassword("{base64}d3Jvbmc="); // "wrong"
      try {
         bean.requestConnection();
         fail("wrong password accepted");
      } catch (LoginException e) {
         // expected
      }
   }
}
