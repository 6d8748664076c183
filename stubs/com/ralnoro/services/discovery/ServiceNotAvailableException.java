/*
 * Stand-in for the platform discovery service's exception for a service that
 * cannot be found or deployed.
 */
package com.ralnoro.services.discovery;

import com.ralnoro.services.ServiceException;

/**
 * A platform service is not available.
 */
public class ServiceNotAvailableException extends ServiceException {

   /**
    * @param message what went wrong
    * @param cause the exception that caused it, or null
    */
   public ServiceNotAvailableException(String message, Throwable cause) {
      super(message, cause);
   }
}
