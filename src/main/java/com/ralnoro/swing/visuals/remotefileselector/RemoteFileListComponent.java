package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

/**
 * A list view is the table view with its header hidden and only the first column visible.
 */
public class RemoteFileListComponent extends RemoteFileTableComponent {

  /**
   * Constructs a RemoteFileListComponent.
   * 
   * @param parentComponent The parent of this component.   
   */
  public RemoteFileListComponent(BaseRemoteFileSelectorPanel parentComponent) {
    // Uses an empty support type.
    this(parentComponent, "");
  }
  
  /**
   * Constructs a RemoteFileListComponent.
   * 
   * @param parentComponent The parent of this component.
   * @param supportType The type of support to use.     
   */  
  public RemoteFileListComponent(BaseRemoteFileSelectorPanel parentComponent, 
      String supportType) {
    super(parentComponent, supportType);  
  }
  
  /**
   * Sets the model for this component.
   * 
   * @param remoteServerModel
   *          The model to use for this component.
   */
  public void setRemoteModel(RemoteFileServerModelInterface remoteServerModel) {
    super.setRemoteModel(remoteServerModel);
    table.setColumnHeaderVisible(false);
    // Starts at 1 so column 0 stays visible; with 4 model columns, columns 1, 2 and 3 are hidden.
    // A null model throws here.
    for (int i = 1; i < remoteServerModel.getColumnCount(); ++i) {
      table.hideColumn(i);
    }
  }
}
