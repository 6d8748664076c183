/*
 * Stand-in for a workspace server session: a workspace on this machine whose
 * file service works on the local file system below a root folder.
 */
package com.ralnoro.iom.SAS;

import java.io.File;

/**
 * A workspace on this machine.
 */
public class LocalWorkspace implements IWorkspace {
   private final File root;
   private final IFileService fileService;
   private final IHostSystem hostSystem = new LocalHostSystem();
   private final ILanguageService languageService = new LocalLanguageService();

   /**
    * @param root the folder the workspace's user starts in (its home)
    */
   public LocalWorkspace(File root) {
      this.root = root;
      this.fileService = new LocalFileService(root);
   }

   /** Returns the folder the workspace's user starts in. */
   public File getRoot() {
      return root;
   }

   /** Returns the service over this machine's files. */
   public IFileService FileService() {
      return fileService;
   }

   /** Returns the utilities, whose host is this machine. */
   public IUtilities Utilities() {
      return () -> hostSystem;
   }

   /** Returns the service that runs OPTIONS statements. */
   public ILanguageService LanguageService() {
      return languageService;
   }
}
