package com.ralnoro.util;

/**
 * General helpers.
 */
public class Util {
   private Util() {
   }

   /**
    * Tells whether two values differ; two nulls are equal.
    */
   public static boolean unequal(Object a, Object b) {
      return a == null ? b != null : !a.equals(b);
   }
}
