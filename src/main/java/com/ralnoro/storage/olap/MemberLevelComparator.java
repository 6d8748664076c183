package com.ralnoro.storage.olap;

import java.util.Comparator;

/**
 * Orders members by the depth of their level, the root first.
 */
public class MemberLevelComparator implements Comparator {
   /** A shared instance. */
   public static final MemberLevelComparator defaultInstance = new MemberLevelComparator();

   /**
    * Compares two MemberInterface objects by level depth.
    * @exception IllegalArgumentException if a level cannot be read
    */
   public int compare(Object o1, Object o2) {
      try {
         return Integer.compare(((MemberInterface)o1).getLevel().getDepth(), ((MemberInterface)o2).getLevel().getDepth());
      }
      catch (OLAPException e) {
         throw new IllegalArgumentException(e.getMessage(), e);
      }
   }
}
