/*
 * Stand-in for the workspace server's IOM helper that narrows a remote object
 * reference to an IWorkspace.
 */
package com.ralnoro.iom.SAS;

/**
 * Narrows an object handed out by a connection to an {@link IWorkspace}.
 */
public final class IWorkspaceHelper {
   private IWorkspaceHelper() {
   }

   /**
    * @return the workspace, or null for null
    * @exception ClassCastException if the object is not a workspace
    */
   public static IWorkspace narrow(Object o) {
      return (IWorkspace)o;
   }
}
