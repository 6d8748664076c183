package com.ralnoro.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class Strings {
   private Strings() {
   }

   /**
    * Removes a leading <code>open</code> and a trailing <code>close</code> from the
    * string, then splits the rest on <code>separator</code>:
    * <code>split("[D].[H].[L]", "[", "].[", "]")</code> gives <code>{"D","H","L"}</code>.
    * @return the parts, never null
    */
   public static String[] split(String s, String open, String separator, String close) {
      if (s == null) return new String[0];
      if (open != null && open.length() > 0 && s.startsWith(open)) s = s.substring(open.length());
      if (close != null && close.length() > 0 && s.endsWith(close)) s = s.substring(0, s.length() - close.length());
      List parts = new ArrayList();
      int start = 0;
      int at;
      while ((at = s.indexOf(separator, start)) >= 0) {
         parts.add(s.substring(start, at));
         start = at + separator.length();
      }
      parts.add(s.substring(start));
      return (String[])parts.toArray(new String[parts.size()]);
   }
}
