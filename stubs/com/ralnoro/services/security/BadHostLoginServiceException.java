/*
 * Stand-in for the platform sign-in service's exception for an authentication
 * host that cannot be found. The sign-in stand-in names no host, so it never
 * throws this; the login validators tell it apart by name.
 */
package com.ralnoro.services.security;

/**
 * The authentication host is not known.
 */
public class BadHostLoginServiceException extends LoginServiceException {

   /**
    * @param message what went wrong
    */
   public BadHostLoginServiceException(String message) {
      super(message);
   }
}
