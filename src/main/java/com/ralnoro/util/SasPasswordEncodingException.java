package com.ralnoro.util;

/**
 * Thrown when a password cannot be encoded or decoded: an unknown encoding
 * scheme, or encoded text that is not valid for its scheme.
 */
public class SasPasswordEncodingException extends Exception {

   /**
    * @param message what went wrong
    */
   public SasPasswordEncodingException(String message) {
      super(message);
   }
}
