package com.ralnoro.table;

/**
 * Thrown by a table model when a request cannot be answered.
 */
public class TableException extends Exception {
   /** @param message what went wrong */
   public TableException(String message) {
      super(message);
   }
}
