package com.ralnoro.table;

/**
 * Thrown when a table cannot be sorted.
 */
public class SortException extends TableException {
   public SortException(String message) {
      super(message);
   }
}
