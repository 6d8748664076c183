/*
 * Stand-in for the connection factory service's configuration read from a
 * logical server definition of the information service. No information service
 * is available here, so the manager cannot make a factory from it.
 */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.information.metadata.LogicalServerInterface;

/**
 * A configuration given by a logical server definition.
 */
public class PlatformConnectionFactoryConfiguration implements ConnectionFactoryConfiguration {
   private final LogicalServerInterface logicalServer;

   /**
    * @param logicalServer the logical server definition
    */
   public PlatformConnectionFactoryConfiguration(LogicalServerInterface logicalServer) {
      this.logicalServer = logicalServer;
   }
}
