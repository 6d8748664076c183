/*
 * Gives callers two int codes, 0 and 1, that tell ascending from descending order.
 */
package com.ralnoro.util;

/**
 * Sort direction constants.
 */
public interface SortDirectionInterface {
   public static final int ASCENDING = 0;
   public static final int DESCENDING = 1;
}
