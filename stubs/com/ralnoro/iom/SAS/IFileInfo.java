/*
 * Stand-in for the workspace server's (IOM) file-information view of an
 * assigned fileref.
 */
package com.ralnoro.iom.SAS;

/**
 * Information about the file an assigned fileref points to.
 */
public interface IFileInfo {
   /** Returns 0 when the file exists, otherwise a non-zero status. */
   int StatusValue();
}
