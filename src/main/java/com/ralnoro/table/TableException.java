package com.ralnoro.table;

/**
 * Thrown by a table model when a request cannot be answered.
 */
public class TableException extends Exception {
   public TableException(String message) {
      super(message);
   }
}
