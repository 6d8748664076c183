/*
 * Stand-in for the platform services' base exception: a platform service
 * (sign-in, discovery, repository) failed.
 */
package com.ralnoro.services;

/**
 * A platform service failed.
 */
public class ServiceException extends Exception {

   /**
    * @param message what went wrong
    */
   public ServiceException(String message) {
      super(message);
   }

   /**
    * @param message what went wrong
    * @param cause the exception that caused it
    */
   public ServiceException(String message, Throwable cause) {
      super(message, cause);
   }
}
