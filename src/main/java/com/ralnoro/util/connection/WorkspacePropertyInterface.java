/*
 * Lets other code get and set the IWorkspace that a bean holds.
 */
package com.ralnoro.util.connection;

import com.ralnoro.iom.SAS.IWorkspace;

public interface WorkspacePropertyInterface {
  public IWorkspace getWorkspace();
  public void setWorkspace(IWorkspace workspace);
}
