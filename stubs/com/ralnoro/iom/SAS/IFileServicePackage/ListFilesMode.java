/*
 * Stand-in for the workspace server's (IOM) file-service listing modes.
 */
package com.ralnoro.iom.SAS.IFileServicePackage;

/**
 * What a file listing lists.
 */
public enum ListFilesMode {
   /** The file-system roots (drives); the path is ignored. */
   ListFilesModeRoot,
   /** The folder named by the path. */
   ListFilesModePath,
   /** The workspace user's home folder; the path is ignored. */
   ListFilesModeUser
}
