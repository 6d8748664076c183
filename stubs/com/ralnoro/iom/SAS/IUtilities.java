/*
 * Stand-in for the workspace server's (IOM) utilities object of a workspace
 * session.
 */
package com.ralnoro.iom.SAS;

/**
 * Utilities of a workspace session.
 */
public interface IUtilities {
   /** Returns the host the session runs on. */
   IHostSystem HostSystem();
}
