/*
 * Stand-in for the platform sign-in service's exception for a user name,
 * password or domain that is not accepted.
 */
package com.ralnoro.services.security;

/**
 * The credentials of a login are not accepted.
 */
public class CredentialLoginServiceException extends LoginServiceException {

   /**
    * @param message what went wrong
    */
   public CredentialLoginServiceException(String message) {
      super(message);
   }
}
