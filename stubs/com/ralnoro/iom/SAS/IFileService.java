/*
 * Stand-in for the workspace server's (IOM) file service: the host's files
 * as seen by a workspace session.
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategorySeqHolder;
import com.ralnoro.iom.SASIOMDefs.DateTimeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import org.omg.CORBA.StringHolder;

/**
 * The host's files as seen by a workspace session. Paths use the host's
 * separator; relative paths are taken from the session user's home folder.
 */
public interface IFileService {
   /**
    * Lists one folder. The sequences hold one entry per listed file or folder.
    * @param path the folder (mode path)
    * @param mode what to list
    * @param fieldMask empty for all fields, or one flag per field (names, type names,
    * type categories, sizes, modification times, engines); an unflagged field gets an empty sequence
    * @param listedPath gets the full path of the listed folder ("" for a list of drives)
    * @param names gets the entry names
    * @param typeNames gets the type names: a file's extension, "" for folders
    * @param typeCategories gets the entry kinds
    * @param sizes gets the sizes in bytes
    * @param modTimes gets the modification times (milliseconds since 1970-01-01T00:00:00Z)
    * @param engines gets the engine that reads the entry ("" for plain files)
    * @exception GenericError if the folder cannot be listed
    * @exception InvalidFieldMask if the field mask has the wrong length
    */
   void ListFiles(String path, ListFilesMode mode, boolean[] fieldMask, StringHolder listedPath,
                  StringSeqHolder names, StringSeqHolder typeNames, TypeCategorySeqHolder typeCategories,
                  LongSeqHolder sizes, DateTimeSeqHolder modTimes, StringSeqHolder engines)
      throws GenericError, InvalidFieldMask;

   /**
    * Splits a path into its last name and the folder that holds it.
    * @param path the path
    * @param name gets the last name (the root itself for a root)
    * @param directory gets the holding folder, "." when there is none,
    * "\" (Windows) when the name is a UNC server
    * @exception GenericError if the path is null
    */
   void SplitName(String path, StringHolder name, StringHolder directory) throws GenericError;

   /**
    * Joins a name to a folder with the host separator.
    * @return the full name
    * @exception GenericError if the name or folder is null
    */
   String FullName(String name, String directory) throws GenericError;

   /**
    * Assigns a fileref to a file.
    * @param fileref the fileref name
    * @param device the device type; "DISK"
    * @param path the file
    * @param options assignment options
    * @param assignedName gets the assigned fileref name
    * @return the fileref; narrow it with {@link IFileInfoHelper}
    * @exception GenericError if the fileref cannot be assigned
    */
   Object AssignFileref(String fileref, String device, String path, String options, StringHolder assignedName)
      throws GenericError;

   /**
    * Removes a fileref assignment.
    * @exception GenericError if the fileref is not assigned
    */
   void DeassignFileref(String fileref) throws GenericError;

   /**
    * Creates a folder.
    * @return the full path of the new folder
    * @exception GenericError if the folder cannot be created
    */
   String MakeDirectory(String parentPath, String name) throws GenericError;

   /**
    * Renames or moves a file or folder.
    * @exception GenericError if the source is missing, the target exists or the move fails
    */
   void RenameFile(String from, String to) throws GenericError;

   /**
    * Deletes a file or an empty folder.
    * @exception GenericError if the file is missing or cannot be deleted
    */
   void DeleteFile(String path) throws GenericError;
}
