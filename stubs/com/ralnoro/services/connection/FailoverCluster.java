/*
 * Stand-in for the connection factory service's failover cluster.
 */
package com.ralnoro.services.connection;

/**
 * Hands connections out from the first server in order that has room; the
 * later servers take over when the earlier ones are full.
 */
public class FailoverCluster extends Cluster {

   /**
    * @param servers the servers, in the order they are tried
    */
   public FailoverCluster(BridgeServer[] servers) {
      super(servers);
   }

   BridgeServer addClient() {
      for (int i = 0; i < servers.length; i++) {
         if (servers[i].addClient()) {
            return servers[i];
         }
      }
      return null;
   }
}
