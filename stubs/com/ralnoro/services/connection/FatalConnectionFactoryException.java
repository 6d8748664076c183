/*
 * Stand-in for the connection factory service's exception for servers that
 * refuse a connection.
 */
package com.ralnoro.services.connection;

/**
 * No server of a cluster accepts a new connection.
 */
public class FatalConnectionFactoryException extends ConnectionFactoryException {

   /**
    * @param message what went wrong
    */
   public FatalConnectionFactoryException(String message) {
      super(message);
   }
}
