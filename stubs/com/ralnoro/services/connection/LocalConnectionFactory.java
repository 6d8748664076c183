/*
 * Stand-in for the connection factory service's factory: keeps one pool per
 * puddle and hands out connections whose object is a workspace on this machine
 * (com.ralnoro.iom.SAS.LocalWorkspace). The workspaces' root folder is the
 * system property "ralnoro.workspace.root" (default: "user.home"). No socket is
 * opened; a server has room while it has fewer clients than its maxClients.
 */
package com.ralnoro.services.connection;

import com.ralnoro.iom.SAS.LocalWorkspace;

import java.io.File;
import java.util.LinkedList;
import java.util.logging.Logger;

/**
 * A connection factory over the pools of a manual configuration.
 */
class LocalConnectionFactory implements ConnectionFactoryInterface, ConnectionFactoryAdminInterface {
   /** System property naming the root folder of the workspaces. */
   static final String ROOT_PROPERTY = "ralnoro.workspace.root";

   private final Pool[] pools;
   private final Logger logger;

   LocalConnectionFactory(Puddle[] puddles, String loggerName) {
      pools = new Pool[puddles.length];
      for (int i = 0; i < puddles.length; i++) {
         pools[i] = new Pool(puddles[i]);
      }
      logger = Logger.getLogger(loggerName);
   }

   public ConnectionFactoryAdminInterface getAdminInterface() {
      return this;
   }

   public ConnectionInterface getConnection(int waitTime) throws ConnectionFactoryException {
      for (int i = 0; i < pools.length; i++) {
         if (pools[i].puddle.userCredentials == null) {
            return pools[i].take();
         }
      }
      throw new LoginException("Every pool of the factory asks for a user name and password");
   }

   public ConnectionInterface getConnection(String user, String password, int waitTime)
         throws ConnectionFactoryException {
      PasswordCredential credential = new PasswordCredential(user, password);
      for (int i = 0; i < pools.length; i++) {
         if (pools[i].puddle.userCredentials != null
               && pools[i].puddle.userCredentials.contains(credential)) {
            return pools[i].take();
         }
      }
      throw new LoginException("The user name or password is not accepted: " + user);
   }

   /** A session on a server, idle in a pool or handed out. */
   private static class Session {
      final BridgeServer server;
      final LocalWorkspace workspace;

      Session(BridgeServer server) {
         this.server = server;
         String root = System.getProperty(ROOT_PROPERTY, System.getProperty("user.home"));
         this.workspace = new LocalWorkspace(new File(root));
      }
   }

   /** The connections of one puddle. */
   private class Pool {
      final Puddle puddle;
      final LinkedList idle = new LinkedList();
      boolean started;

      Pool(Puddle puddle) {
         this.puddle = puddle;
      }

      synchronized ConnectionInterface take() throws FatalConnectionFactoryException {
         if (!started) {
            started = true;
            fill(puddle.minSize);
         }
         Session session = idle.isEmpty() ? open() : (Session)idle.removeFirst();
         if (session == null) {
            throw new FatalConnectionFactoryException(
               "No server has room for another connection: " + puddle.cluster.describe());
         }
         fill(puddle.minAvail);
         logger.fine("Connection handed out by server " + session.server);
         return new Connection(this, session);
      }

      /** Opens idle sessions until there are count of them or the servers are full. */
      private void fill(int count) {
         while (idle.size() < count) {
            Session session = open();
            if (session == null) {
               return;
            }
            idle.add(session);
         }
      }

      private Session open() {
         BridgeServer server = puddle.cluster.addClient();
         return server == null ? null : new Session(server);
      }

      synchronized void giveBack(Session session) {
         idle.add(session);
      }
   }

   /** A handed-out session; closing gives it back to its pool. */
   private static class Connection implements ConnectionInterface {
      private final Pool pool;
      private Session session;

      Connection(Pool pool, Session session) {
         this.pool = pool;
         this.session = session;
      }

      public synchronized Object getObject() {
         if (session == null) {
            throw new IllegalStateException("The connection is closed");
         }
         return session.workspace;
      }

      public synchronized void close() {
         if (session != null) {
            pool.giveBack(session);
            session = null;
         }
      }
   }
}
