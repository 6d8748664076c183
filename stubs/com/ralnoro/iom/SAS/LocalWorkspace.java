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

   /**
    * @param root the folder the workspace's user starts in (its home)
    */
   public LocalWorkspace(File root) {
      this.root = root;
   }

   /** Returns the folder the workspace's user starts in. */
   public File getRoot() {
      return root;
   }
}
