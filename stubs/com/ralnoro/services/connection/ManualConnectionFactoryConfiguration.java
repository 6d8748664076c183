/*
 * Stand-in for the connection factory service's configuration given by the
 * caller as a list of puddles.
 */
package com.ralnoro.services.connection;

/**
 * A configuration given as puddles.
 */
public class ManualConnectionFactoryConfiguration implements ConnectionFactoryConfiguration {
   final Puddle[] puddles;

   /**
    * @param puddles the pools of the factory
    */
   public ManualConnectionFactoryConfiguration(Puddle[] puddles) {
      this.puddles = puddles;
   }
}
