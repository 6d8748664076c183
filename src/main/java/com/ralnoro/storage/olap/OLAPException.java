package com.ralnoro.storage.olap;

/**
 * Thrown when an OLAP data set, its result or its metadata cannot answer a request.
 */
public class OLAPException extends Exception {
   /** Creates an exception without a message. */
   public OLAPException() {
      super();
   }

   /**
    * Creates an exception with a message.
    * @param message the text
    */
   public OLAPException(String message) {
      super(message);
   }

   /**
    * Creates an exception with a message and a cause.
    * @param message the text
    * @param cause what went wrong underneath
    */
   public OLAPException(String message, Throwable cause) {
      super(message, cause);
   }
}
