/*
 * Stand-in for the workspace server's (IOM) file-service type categories of
 * listed entries.
 */
package com.ralnoro.iom.SAS.IFileServicePackage;

/**
 * The kind of a listed entry.
 */
public enum TypeCategory {
   /** A folder (or a drive in a root listing). */
   TypeCategoryDirectory,
   /** Any other file. */
   TypeCategoryFile
}
