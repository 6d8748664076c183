package com.ralnoro.commands.remotefileselector.informationservices;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesFileMetadata;
import com.ralnoro.util.Log;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Pastes the remote model's paste buffer into a target folder and records that folder's path under
 * "path" for contents-changed listeners.
 */
public class PasteCommand extends BaseCommand implements ContentsChangedInterface {

  /** Resource bundle key prefix */
  public static final String RB_KEY = "PasteCommand.";

  private SortableTableModelAdapter tableModel;
  private RemoteFileServerModelInterface remoteModel;
  private String actionClass;
  private int tableIndex;
  private String newName;
  
  private boolean contentsChanged;
  private Object eventSource;
  private HashMap eventInfo;
  private Log log = null;
  
  /** 
	* Default constructor
	*/	
  public PasteCommand() {
    log = Log.getInstance(PasteCommand.class.getName());
  }	  
  
  /** 
  * Constructor
  *   
  * @param name The name of the command.  
  */  
  public PasteCommand(String name) {

    super(name);
    log = Log.getInstance(PasteCommand.class.getName());
  }
  
  /** 
  * Constructor
  *   
  * @param name The name of the command.  
  * @param actionClass The name of the action class.  
  */  
  public PasteCommand(String name, String actionClass) {
    this(name);

    this.actionClass = actionClass;
    // The event map is created only in this constructor and holds the single "path" entry set by
    // execute.
    this.eventInfo = new HashMap(2);    
  }
  
  /** 
  * Execute the command passing it an event.  
  */    
  public void execute(Object event) {

    tableModel = getTableModel();
    remoteModel = (RemoteFileServerModelInterface)tableModel.getModel();

    setEventSource(remoteModel);

    int index = getIndex();        
    Object key = null;
    RemoteFileMetadataInterface selectedFile = null;
    
    // The target starts as the folder at the model's current path and is replaced below when a row
    // is selected.
    selectedFile = (RemoteFileMetadataInterface)remoteModel.getCacheModel().
        findCurrentCacheNode(remoteModel.getPath()).getUserObject();

    // An index of -1 means no row is selected, so the current folder stays the target.
    if(index != -1) {
        selectedFile = remoteModel.getNodeAt(index);
    }

    // A non-drillable row is a plain file, so the paste goes into the folder found in the cache at
    // that file's path.
    if( ! selectedFile.isDrillable() ) {
        selectedFile = (RemoteFileMetadataInterface)remoteModel.getCacheModel().
            findCurrentCacheNode(selectedFile.getPath()).getUserObject();
    }
    
    // The target must be information-services metadata wrapping a folder, or this cast throws
    // ClassCastException.
    FolderInterface  selectedFolder = 
           (FolderInterface)((InformationServicesFileMetadata)selectedFile).getServiceObject();
    
    
    //Paste the cutData into the selected folder.  The data
    //is stored in the remote model's paste buffer.
    List cutData = remoteModel.getPasteBuffer();
    // A command type of 0 means copy; any other value moves the items.
    int commandType = remoteModel.getPasteBufferCommandType(); 

    for(int i = 0; i < cutData.size(); i++) {
      InformationServicesFileMetadata tempFile = (InformationServicesFileMetadata)cutData.get(i);
      MetadataInterface temp = tempFile.getServiceObject();
      try {
        if(commandType == 0) { //copy
          // A copy keeps the source item's name.
          temp.copyTo(selectedFolder, temp.getName());
          selectedFolder.update();          
        }
        else { //move
          temp.moveTo(selectedFolder);
          selectedFolder.update();
          String sourcePath = remoteModel.combineDirectoryPathAndFileName(tempFile.getPath(), tempFile.getName());
          // The cached node is found while the source path is still valid, so it can be reattached
          // under the destination.
          DefaultMutableTreeNode node = remoteModel.getCacheModel().findCurrentCacheNode(sourcePath);
          String destinationPath = remoteModel.combineDirectoryPathAndFileName(selectedFile.getPath(), selectedFile.getName());
          //we need to reset this before finding the current cache node for the destinationPath
          tempFile.setPath(destinationPath);
          // DefaultMutableTreeNode.add removes the node from its old parent first, so the cache
          // tree mirrors the move.
          remoteModel.getCacheModel().findCurrentCacheNode(destinationPath).add(node);          
        }
        // The model is refreshed after each item, so items pasted before a failure still show.
        remoteModel.refresh();
      } catch (ServiceException exp) {
        // A failed item is only logged and the loop moves on to the next one.
        log.error(exp);
      } catch (RemoteException exp) {
        log.error(exp);
      }
    }
    // This is set even when the buffer is empty or every item failed.
    contentsChanged = true;
    // Listeners receive the full path of the destination folder.
    String path = remoteModel.combineDirectoryPathAndFileName(selectedFile.getPath(), selectedFile.getName());          
    eventInfo.put("path", path);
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
  * @return boolean true command should be enabled.
  */    
  public boolean isSupported(ActionSupportFilter filter) {
      return true;
    }  
  
  /**
  * Sets the Table model for this command.
  * 
  * @param tableModel - table model for this command.
  */       
  public void setTableModel(SortableTableModelAdapter tableModel) {

    this.tableModel = tableModel;
  }
  
  /**
  * Gets the table model.
  * 
  * @return The table model.
  */     
  public SortableTableModelAdapter getTableModel() {

    return this.tableModel;
  }
  
  /**
  * Sets the row that the action will act on.
  * 
  * @param index - the table row.
  */    
  public void setIndex(int index) {

    this.tableIndex = index;
  }

  /**
  * Gets the table row that the action acts on.
  * 
  * @return The table row that the action acts on.
  */    
  public int getIndex() {

    return this.tableIndex;
  }

}
