/*
 * Stand-in for the connection factory service's description of a workspace
 * server. Here every server runs its workspaces on this machine; the host and
 * port are only kept, no socket is opened.
 */
package com.ralnoro.services.connection;

/**
 * A workspace server that a cluster hands connections out from.
 */
public class BridgeServer {
   private final String serverTypeClassId;
   private final String host;
   private final int port;
   private String encryptionPolicy = "none";
   private String encryptionContent = "all";
   private String encryptionAlgorithms;
   private int maxClients = -1;
   private int reactivationLimit;
   private int shutdownAfterMinutes;
   private int clients;

   /**
    * @param serverTypeClassId class id of the server type
    * @param host host name of the server
    * @param port port of the server
    */
   public BridgeServer(String serverTypeClassId, String host, int port) {
      this.serverTypeClassId = serverTypeClassId;
      this.host = host;
      this.port = port;
   }

   /** Sets the encryption policy ("none", "optional", "required"). */
   public void setEncryptionPolicy(String encryptionPolicy) {
      this.encryptionPolicy = encryptionPolicy;
   }

   /** Sets what is encrypted ("all", "credentials"). */
   public void setEncryptionContent(String encryptionContent) {
      this.encryptionContent = encryptionContent;
   }

   /** Sets the encryption algorithms. */
   public void setEncryptionAlgorithms(String encryptionAlgorithms) {
      this.encryptionAlgorithms = encryptionAlgorithms;
   }

   /** Sets the most clients the server takes at once; -1 for no limit. */
   public void setMaxClients(int maxClients) {
      this.maxClients = maxClients;
   }

   /** Sets how often a server is started again after it stopped. */
   public void setReactivationLimit(int reactivationLimit) {
      this.reactivationLimit = reactivationLimit;
   }

   /** Sets the idle minutes after which the server stops. */
   public void setShutdownAfterMinutes(int shutdownAfterMinutes) {
      this.shutdownAfterMinutes = shutdownAfterMinutes;
   }

   /** Returns "host:port". */
   public String toString() {
      return host + ":" + port;
   }

   /** Takes one more client if the server has room; returns whether it did. */
   synchronized boolean addClient() {
      if (maxClients != -1 && clients >= maxClients) {
         return false;
      }
      clients++;
      return true;
   }

   /** Lets one client go. */
   synchronized void removeClient() {
      clients--;
   }

   /** Returns the number of clients. */
   synchronized int getClients() {
      return clients;
   }
}
