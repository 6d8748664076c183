/*
 * Stand-in for the workspace server's IOM helper that narrows a file service
 * to its 1.1 interface.
 */
package com.ralnoro.iom.SAS;

/**
 * Narrows a file service to an {@link IFileService_1_1}.
 */
public final class IFileService_1_1Helper {
   private IFileService_1_1Helper() {
   }

   /**
    * @return the 1.1 file service, or null for null
    * @exception ClassCastException if the service is not a 1.1 file service
    */
   public static IFileService_1_1 narrow(Object o) {
      return (IFileService_1_1)o;
   }
}
