/*
 * Stand-in for the connection factory service's exception for credentials that
 * no puddle of the factory accepts.
 */
package com.ralnoro.services.connection;

/**
 * The credentials of a connection request are not accepted.
 */
public class LoginException extends ConnectionFactoryException {

   /**
    * @param message what went wrong
    */
   public LoginException(String message) {
      super(message);
   }
}
