/*
 * Stand-in for the connection factory service's manager: makes one factory per
 * configuration. The factories hand out workspaces on this machine (see
 * LocalConnectionFactory); a platform configuration cannot be read here.
 */
package com.ralnoro.services.connection;

import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Makes and keeps the connection factories.
 */
public final class ConnectionFactoryManager {
   private static final Map factories = new WeakHashMap();

   private ConnectionFactoryManager() {
   }

   /**
    * Returns the factory for the configuration, made on the first call.
    * @exception ConnectionFactoryException if the configuration cannot be used
    */
   public static synchronized ConnectionFactoryInterface getConnectionFactory(
         ConnectionFactoryConfiguration config) throws ConnectionFactoryException {
      ConnectionFactoryInterface factory = (ConnectionFactoryInterface)factories.get(config);
      if (factory == null) {
         if (config instanceof PlatformConnectionFactoryConfiguration) {
            throw new ConnectionFactoryException(
               "No information service is available to read the logical server definition from");
         }
         if (!(config instanceof ManualConnectionFactoryConfiguration)) {
            throw new ConnectionFactoryException("No configuration given");
         }
         factory = new LocalConnectionFactory(((ManualConnectionFactoryConfiguration)config).puddles,
            getConnectionFactoryLoggerName(config));
         factories.put(config, factory);
      }
      return factory;
   }

   /**
    * Returns the name of the java.util.logging logger that the factory of the
    * configuration logs to.
    */
   public static String getConnectionFactoryLoggerName(ConnectionFactoryConfiguration config) {
      return "com.ralnoro.services.connection.ConnectionFactory."
         + Integer.toHexString(System.identityHashCode(config));
   }
}
