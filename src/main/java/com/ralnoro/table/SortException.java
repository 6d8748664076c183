package com.ralnoro.table;

/**
 * Thrown when a table cannot be sorted.
 */
public class SortException extends TableException {
   /** @param message what went wrong */
   public SortException(String message) {
      super(message);
   }
}
