package com.ralnoro.beans;

import java.beans.Beans;

/**
 * Bean helpers.
 */
public class Util {
   private Util() {
   }

   /** True when the code runs inside a design tool. */
   public static boolean isDesignTime() {
      return Beans.isDesignTime();
   }
}
