/*
 * Stand-in for the workspace server's workspace interface (IOM): a workspace
 * session on a host. Here the host is this machine (see LocalWorkspace).
 */
package com.ralnoro.iom.SAS;

/**
 * A workspace session on a host, giving its file service, host information
 * and language service.
 */
public interface IWorkspace {
   /** Returns the service over the host's files. */
   IFileService FileService();

   /** Returns the utilities of the session (host information). */
   IUtilities Utilities();

   /** Returns the service that runs submitted statements. */
   ILanguageService LanguageService();
}
