/*
 * Stand-in for the connection factory service's load-balancing cluster.
 */
package com.ralnoro.services.connection;

/**
 * Hands each connection out from the server with the fewest clients.
 */
public class LoadBalancingCluster extends Cluster {

   /**
    * @param servers the servers to spread the connections over
    */
   public LoadBalancingCluster(BridgeServer[] servers) {
      super(servers);
   }

   synchronized BridgeServer addClient() {
      BridgeServer[] byLoad = (BridgeServer[])servers.clone();
      java.util.Arrays.sort(byLoad, java.util.Comparator.comparingInt(BridgeServer::getClients));
      for (int i = 0; i < byLoad.length; i++) {
         if (byLoad[i].addClient()) {
            return byLoad[i];
         }
      }
      return null;
   }
}
