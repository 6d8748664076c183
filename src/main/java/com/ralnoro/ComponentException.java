package com.ralnoro;

/**
 * An unchecked exception a component throws when a checked one from underneath cannot pass its interface.
 */
public class ComponentException extends RuntimeException {
   /**
    * @param message what the component was doing
    * @param cause the exception caught
    */
   public ComponentException(String message, Throwable cause) {
      super(message, cause);
   }
}
