/*
 * Stand-in for the connection factory service's puddle: a pool of connections
 * to one cluster, opened with one login and open to a set of users.
 */
package com.ralnoro.services.connection;

import java.util.Set;

/**
 * The settings of one pool: its cluster, the login the pool's connections are
 * opened with, the pool sizes and the users that may ask for its connections.
 */
public class Puddle {
   final Cluster cluster;
   final PasswordCredential login;
   int minSize = -1;
   int minAvail = -1;
   Set userCredentials;

   /**
    * @param cluster the servers of the pool
    * @param login the login the pool's connections are opened with
    */
   public Puddle(Cluster cluster, PasswordCredential login) {
      this.cluster = cluster;
      this.login = login;
   }

   /** Sets the number of connections opened when the pool starts; -1 for none. */
   public void setMinSize(int minSize) {
      this.minSize = minSize;
   }

   /** Sets the number of idle connections the pool keeps ready; -1 for none. */
   public void setMinAvail(int minAvail) {
      this.minAvail = minAvail;
   }

   /**
    * Sets the users (PasswordCredential) that may ask for connections of this
    * pool. A pool without user credentials serves requests without credentials.
    */
   public void setUserCredentials(Set userCredentials) {
      this.userCredentials = userCredentials;
   }
}
