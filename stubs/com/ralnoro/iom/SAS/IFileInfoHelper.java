/*
 * Stand-in for the workspace server's IOM helper that narrows an assigned
 * fileref to its IFileInfo view.
 */
package com.ralnoro.iom.SAS;

/**
 * Narrows an assigned fileref to an {@link IFileInfo}.
 */
public final class IFileInfoHelper {
   private IFileInfoHelper() {
   }

   /**
    * @return the file information, or null for null
    * @exception ClassCastException if the object is not a file information object
    */
   public static IFileInfo narrow(Object o) {
      return (IFileInfo)o;
   }
}
