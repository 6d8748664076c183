package com.ralnoro.commands.remotefileselector.informationservices;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesFileMetadata;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Renames the item at the table row tableIndex to newName through its service object, then reports
 * the folder being shown.
 */
public class RenameCommand extends BaseCommand implements ContentsChangedInterface {

  /** Resource bundle key prefix */
  public static final String RB_KEY = "RenameCommand.";

  private String path;
  private IFileServiceModel serviceModel;
  private RemoteFileServerModelInterface remoteModel;
  private String actionClass;
  private int tableIndex;
  private String newName;
  
  private boolean contentsChanged;
  private Object eventSource;
  private HashMap eventInfo;
  
  /** 
	* Default constructor
	*/	
  public RenameCommand() {

  }		
  
  /** 
  * Constructor
  *   
  * @param name The name of the command.  
  */  
  public RenameCommand(String name) {

    super(name);
  }
  
  /** 
  * Constructor
  *   
  * @param name The name of the command.  
  * @param actionClass The name of the action class.  
  */  
  public RenameCommand(String name, String actionClass) {
    this(name);

    this.actionClass = actionClass;
    // The event map is created only in this constructor and holds the single "path" entry.
    this.eventInfo = new HashMap(2);    
  }
  
  /** 
  * Execute the command passing it an event.  
  */    
  public void execute(Object event) {

    // The source is set before the rename, so it is set even when the rename fails.
    setEventSource(this.remoteModel);

    // remoteModel, tableIndex and newName must all be set before execute; there is no fallback
    // when no row is selected.
    RemoteFileMetadataInterface selectedFile = (RemoteFileMetadataInterface)remoteModel.getNodeAt(tableIndex);
    MetadataInterface service = 
          ((InformationServicesFileMetadata)selectedFile).getServiceObject();
    try {
      //Rename the file.  The newName is set beforehand via setNewName.
      service.setName(this.newName);
      // If setName or update fails, the rename is reported as not changed.
      service.update();
    } catch (RemoteException e) {
      Log.getInstance(RenameCommand.class.getName()).error(e);
      // Clearing the flag makes getEventInfo return null, hiding any "path" left from an earlier
      // successful run.
      contentsChanged = false;
      return;
    } catch (ServiceException e) {
      Log.getInstance(RenameCommand.class.getName()).error(e);
      contentsChanged = false;
      return;
    }

    contentsChanged = true;
    // The reported path is the folder currently shown, not the renamed item's own path.
    eventInfo.put("path", this.remoteModel.getPath());
  }  
  
  /** 
  * Checks to see if the contents of the action should be updated.
  *   
  * @return boolean True if the contents of the action should be updated.
  */     
  public boolean isContentsChanged() {

    return contentsChanged;
  }

  /** 
  * Gets a map containing information about the result of the execution.
  * 
  * @return HashMap A map containing information about the result of the 
  *    execution or null if the action should not be updated.
  */     
  public HashMap getEventInfo() {

    // Return the event information if the contents have been changed.
    if(contentsChanged) {
      return eventInfo;
    }

    return null;
  }  
  
   /** 
  * Gets the source of the execution.
  * 
  * @return Object The source of the execution.
  */   
  public Object getEventSource() {

    return eventSource;
  }
  
  /** 
  * Sets the source of the execution.
  *     
  * @param eventSource The source of the execution.
  */   
  public void setEventSource(Object eventSource) {

    this.eventSource = eventSource;
  }
  
  /** 
  * Method that indicates if command action should be enabled or disabled
  * based on the object's relationship to some other object.
  * 
  * @return boolean true if command should be enabled.
  */    
  public boolean isSupported(ActionSupportFilter filter) {

    return true;
  }
  
  /**
  * Sets the table service model for this command.
  * 
  * @param serviceModel - service model for this command.
  */       
  public void setServiceModel(IFileServiceModel serviceModel) {

    this.serviceModel = serviceModel;
  }
  
  /**
  * Gets the service model.
  * 
  * @return The service model.
  */     
  public IFileServiceModel getServiceModel() {

    return this.serviceModel;
  }  
  
  /**
  * Sets the path for this command.
  * 
  * @param path - the path for this command.
  */      
  public void setPath(String path) {

    this.path = path;
  }

  /**
  * Gets the path.
  * 
  * @return The path.
  */     
  public String getPath() {

    return this.path;
  }  
 
  /**
  * Sets the newName for this command.
  * 
  * @param newName - new name for this command.
  */      
  public void setNewName(String newName) {

    this.newName = newName;
  }

  /**
  * Gets the new name.
  * 
  * @return The new name.
  */     
  public String getNewName() {

    return this.newName;
  }    
    
  /**
  * Sets the index to be used by this command.
  * 
  * @param index - index for this command.
  */     
  public void setIndex(int index) {

    this.tableIndex = index;
  }
  
  /**
  * Gets the index.
  * 
  * @return The index.
  */          
  public int getIndex() {

    return this.tableIndex;
  }
  
  /**
  * Sets the remote model for this command.
  * 
  * @param remoteModel - remote model for this command.
  */       
  public void setModel(RemoteFileServerModelInterface remoteModel) {

    this.remoteModel = remoteModel;
  }
  
  /**
  * Gets the remote model.
  * 
  * @return The remote model.
  */     
  public RemoteFileServerModelInterface getModel() {

    return this.remoteModel;
  }
}
