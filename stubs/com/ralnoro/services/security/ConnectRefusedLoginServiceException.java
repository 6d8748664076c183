/*
 * Stand-in for the platform sign-in service's exception for an authentication
 * host that refuses the connection. The sign-in stand-in opens no connection,
 * so it never throws this; the login validators tell it apart by name.
 */
package com.ralnoro.services.security;

/**
 * The authentication host refused the connection.
 */
public class ConnectRefusedLoginServiceException extends LoginServiceException {

   /**
    * @param message what went wrong
    */
   public ConnectRefusedLoginServiceException(String message) {
      super(message);
   }
}
