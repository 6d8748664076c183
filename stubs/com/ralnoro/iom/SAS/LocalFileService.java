/*
 * Stand-in for the workspace server's (IOM) file service of a LocalWorkspace:
 * works on this machine's file system; relative paths and the user listing
 * start in the workspace's root folder.
 */
package com.ralnoro.iom.SAS;

import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategory;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategorySeqHolder;
import com.ralnoro.iom.SAS.IFileService_1_1Package.DeviceNotMounted;
import com.ralnoro.iom.SASIOMDefs.DateTimeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.omg.CORBA.StringHolder;

/**
 * The files of this machine, seen from a workspace whose user starts in a root folder.
 * Modification times are milliseconds since 1970-01-01T00:00:00Z.
 */
class LocalFileService implements IFileService_1_1 {
   /** Fields of a listing: names, type names, type categories, sizes, modification times, engines. */
   private static final int FIELD_COUNT = 6;

   private final File home;
   /** Assigned filerefs: upper-case name to file. */
   private final Map filerefs = new HashMap();

   /**
    * @param home the folder relative paths and the user listing start in
    */
   LocalFileService(File home) {
      this.home = home;
   }

   public void ListFiles(String path, ListFilesMode mode, boolean[] fieldMask, StringHolder listedPath,
                         StringSeqHolder names, StringSeqHolder typeNames, TypeCategorySeqHolder typeCategories,
                         LongSeqHolder sizes, DateTimeSeqHolder modTimes, StringSeqHolder engines)
      throws GenericError, InvalidFieldMask {
      try {
         ListFiles_2(path, mode, fieldMask, listedPath, names, typeNames, typeCategories, sizes, modTimes, engines);
      } catch (DeviceNotMounted e) {
         throw new GenericError(e.getMessage());
      }
   }

   public void ListFiles_2(String path, ListFilesMode mode, boolean[] fieldMask, StringHolder listedPath,
                           StringSeqHolder names, StringSeqHolder typeNames, TypeCategorySeqHolder typeCategories,
                           LongSeqHolder sizes, DateTimeSeqHolder modTimes, StringSeqHolder engines)
      throws GenericError, InvalidFieldMask, DeviceNotMounted {
      if (fieldMask.length != 0 && fieldMask.length != FIELD_COUNT) {
         throw new InvalidFieldMask("A field mask has " + FIELD_COUNT + " flags or none, not " + fieldMask.length);
      }
      if (mode == null) {
         throw new GenericError("No listing mode given");
      }
      File[] roots = File.listRoots();
      File[] entries;
      if (mode == ListFilesMode.ListFilesModeRoot && roots.length != 1) {
         entries = roots;
         listedPath.value = "";
      } else {
         File folder;
         if (mode == ListFilesMode.ListFilesModePath) {
            folder = resolve(path);
         } else if (mode == ListFilesMode.ListFilesModeRoot) {
            folder = roots[0];
         } else {
            folder = normalize(home);
         }
         Path root = folder.toPath().getRoot();
         if (root != null && !Files.exists(root)) {
            throw new DeviceNotMounted(root + " is not online");
         }
         if (!folder.exists()) {
            throw new GenericError(folder + " does not exist");
         }
         if (!folder.isDirectory()) {
            throw new GenericError(folder + " is not a folder");
         }
         entries = folder.listFiles();
         if (entries == null) {
            throw new GenericError(folder + " cannot be read");
         }
         Arrays.sort(entries);
         listedPath.value = folder.getPath();
      }

      int n = entries.length;
      String[] entryNames = new String[n];
      String[] entryTypes = new String[n];
      TypeCategory[] entryCategories = new TypeCategory[n];
      int[] entrySizes = new int[n];
      long[] entryTimes = new long[n];
      String[] entryEngines = new String[n];
      for (int i = 0; i < n; i++) {
         File f = entries[i];
         boolean dir = entries == roots || f.isDirectory();
         String name = entries == roots ? f.getPath() : f.getName();
         int dot = name.lastIndexOf('.');
         entryNames[i] = name;
         entryTypes[i] = !dir && dot > 0 ? name.substring(dot + 1) : "";
         entryCategories[i] = dir ? TypeCategory.TypeCategoryDirectory : TypeCategory.TypeCategoryFile;
         entrySizes[i] = dir ? 0 : (int)Math.min(f.length(), Integer.MAX_VALUE);
         entryTimes[i] = f.lastModified();
         entryEngines[i] = "";
      }
      boolean all = fieldMask.length == 0;
      names.value = all || fieldMask[0] ? entryNames : new String[0];
      typeNames.value = all || fieldMask[1] ? entryTypes : new String[0];
      typeCategories.value = all || fieldMask[2] ? entryCategories : new TypeCategory[0];
      sizes.value = all || fieldMask[3] ? entrySizes : new int[0];
      modTimes.value = all || fieldMask[4] ? entryTimes : new long[0];
      engines.value = all || fieldMask[5] ? entryEngines : new String[0];
   }

   public void SplitName(String path, StringHolder name, StringHolder directory) throws GenericError {
      if (path == null) {
         throw new GenericError("No path given");
      }
      String sep = File.separator;
      String p = path;
      while (p.length() > 1 && p.endsWith(sep) && !isRoot(p)) {
         p = p.substring(0, p.length() - 1);
      }
      int i = p.lastIndexOf(sep);
      if (p.isEmpty()) {
         name.value = "";
         directory.value = "";
      } else if (isRoot(p) || i < 0) {
         name.value = p;
         directory.value = ".";
      } else if (sep.equals("\\") && p.startsWith("\\\\") && i == 1) {
         // a UNC server name
         name.value = p.substring(2);
         directory.value = sep;
      } else {
         name.value = p.substring(i + 1);
         String parent = p.substring(0, i);
         directory.value = isRoot(parent + sep) ? parent + sep : parent;
      }
   }

   public String FullName(String name, String directory) throws GenericError {
      if (name == null || directory == null) {
         throw new GenericError("No name or folder given");
      }
      if (directory.isEmpty()) {
         return name;
      }
      return directory.endsWith(File.separator) ? directory + name : directory + File.separator + name;
   }

   /**
    * Assigns the fileref; the options are not interpreted.
    * @return an {@link IFileInfo} on the file
    */
   public Object AssignFileref(String fileref, String device, String path, String options, StringHolder assignedName)
      throws GenericError {
      if (fileref == null || fileref.trim().isEmpty()) {
         throw new GenericError("No fileref name given");
      }
      if (!"DISK".equalsIgnoreCase(device)) {
         throw new GenericError("Device type " + device + " is not supported");
      }
      final File file = resolve(path);
      String ref = fileref.trim().toUpperCase(Locale.ROOT);
      filerefs.put(ref, file);
      assignedName.value = ref;
      return (IFileInfo)() -> file.exists() ? 0 : 1;
   }

   public void DeassignFileref(String fileref) throws GenericError {
      if (fileref == null || filerefs.remove(fileref.trim().toUpperCase(Locale.ROOT)) == null) {
         throw new GenericError("Fileref " + fileref + " is not assigned");
      }
   }

   public String MakeDirectory(String parentPath, String name) throws GenericError {
      File dir = resolve(FullName(name, parentPath));
      try {
         Files.createDirectory(dir.toPath());
      } catch (IOException e) {
         throw new GenericError("Folder " + dir + " cannot be created: " + e);
      }
      return dir.getPath();
   }

   public void RenameFile(String from, String to) throws GenericError {
      File source = resolve(from);
      File target = resolve(to);
      try {
         Files.move(source.toPath(), target.toPath());
      } catch (IOException e) {
         throw new GenericError(source + " cannot be renamed to " + target + ": " + e);
      }
   }

   public void DeleteFile(String path) throws GenericError {
      File file = resolve(path);
      try {
         Files.delete(file.toPath());
      } catch (IOException e) {
         throw new GenericError(file + " cannot be deleted: " + e);
      }
   }

   /** Returns the absolute, normalized file for a host path; relative paths start in the home folder. */
   private File resolve(String path) throws GenericError {
      if (path == null) {
         throw new GenericError("No path given");
      }
      try {
         File f = new File(path);
         return normalize(f.isAbsolute() ? f : new File(home, path));
      } catch (InvalidPathException e) {
         throw new GenericError("Invalid path " + path + ": " + e.getMessage());
      }
   }

   /** Returns the absolute file without "." and ".." steps. */
   private static File normalize(File f) {
      return f.getAbsoluteFile().toPath().normalize().toFile();
   }

   /** Tells whether the path is a file-system root (a drive on Windows). */
   private static boolean isRoot(String path) {
      try {
         Path root = new File(path).toPath().getRoot();
         return root != null && root.toString().equals(path);
      } catch (InvalidPathException e) {
         return false;
      }
   }
}
