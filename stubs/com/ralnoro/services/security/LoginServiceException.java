/*
 * Stand-in for the platform sign-in service's exception for a failed login.
 */
package com.ralnoro.services.security;

import com.ralnoro.services.ServiceException;

/**
 * A login failed.
 */
public class LoginServiceException extends ServiceException {

   /**
    * @param message what went wrong
    */
   public LoginServiceException(String message) {
      super(message);
   }
}
