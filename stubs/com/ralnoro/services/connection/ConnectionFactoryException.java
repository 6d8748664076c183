/*
 * Stand-in for the connection factory service's exception: a connection or a
 * factory could not be had.
 */
package com.ralnoro.services.connection;

/**
 * A connection or a connection factory could not be had.
 */
public class ConnectionFactoryException extends Exception {

   /**
    * @param message what went wrong
    */
   public ConnectionFactoryException(String message) {
      super(message);
   }
}
