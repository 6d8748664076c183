/*
 * Stand-in for the connection factory service's cluster: a group of workspace
 * servers that one puddle hands connections out from.
 */
package com.ralnoro.services.connection;

/**
 * A group of servers; a subclass picks the server for a new connection.
 */
public abstract class Cluster {
   protected final BridgeServer[] servers;

   /**
    * @param servers the servers of the cluster
    */
   protected Cluster(BridgeServer[] servers) {
      this.servers = servers;
   }

   /**
    * Picks a server with room and takes it one more client.
    * @return the server, or null if every server is full
    */
   abstract BridgeServer addClient();

   /** Returns the servers as "host:port, ...". */
   String describe() {
      return java.util.Arrays.toString(servers);
   }
}
