package com.ralnoro.util.transforms;

/**
 * Thrown when a value cannot be transformed.
 */
public class TransformException extends Exception {
   /** @param message what went wrong */
   public TransformException(String message) {
      super(message);
   }
}
