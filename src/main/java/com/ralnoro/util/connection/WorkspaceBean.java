package com.ralnoro.util.connection;

import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.iom.SAS.IWorkspace;

/**
* Workspace Bean
*/
public class WorkspaceBean implements WorkspacePropertyInterface {

	protected IWorkspace workspace;
    
  /**
  * Default constructor.  Leaves the workspace null.
  */
  public WorkspaceBean() {
  }
  
  /**
  * Constructor.
  */
  public WorkspaceBean(IWorkspace workspace) {
    // Goes through the setter so subclasses see the same path as later updates.
    setWorkspace(workspace);
  }
  
  /**
  * Returns the workspace.
  */
  public IWorkspace getWorkspace() {
    return workspace;
  }
  
  /**
  * Sets the workspace.
  */
  public void setWorkspace(IWorkspace workspace) {
    this.workspace = workspace;
  }
  
  /**
	* Returns extended bean info for this class.
	*/
	public static ExtendedBeanInfo getExtendedBeanInfo() {
    // Each entry lists name/value pairs describing one property; here only the workspace property.
    String[][][] pm = {
      { {"Name", "workspace"},
        {"Description", "workspace"}
      },
    };
    
		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
    ebi.propertyMetadata = pm;
		return ebi;
	}
}
