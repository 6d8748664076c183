package com.ralnoro.commands.remotefileselector.ifileservice;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.iom.SAS.IFileInfo;
import com.ralnoro.iom.SAS.IFileInfoHelper;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategory;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceFileMetadata;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;
import com.ralnoro.swing.visuals.remotefileselector.RB;

import java.util.Date;
import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

import org.omg.CORBA.StringHolder;

/**
 * This command adds a new folder at the command's path.
 * 
 * <ul>
 * <b>Properties</b>
 * <li>Name : a getter / setter for the command name.
 * </ul>
 * 
 * @sasref com.ralnoro.commands.BaseCommand
 */

public class AddFolderCommand extends BaseCommand implements ContentsChangedInterface 
{
			
	public static final String RB_KEY = "AddFolderCommand.";

	private IFileServiceModel serviceModel;
	private RemoteFileServerModelInterface remoteModel;
	private String path, newFolder, actionClass, newName, newFolderName,
	returnedFolderName;
	/**
	 * renameFlag switches execute between two steps. While it is false, execute creates a folder
	 * with a default name and sets it true. While it is true, execute renames that folder to
	 * newName and then sets it back to false.
	 */
	private boolean contentsChanged, renameFlag;
	private HashMap eventInfo;
	private Object eventSource;

	/**
     * Creates an uninitialized AddFolderCommand.
     */
	
	public AddFolderCommand() {
	}

	/**
    * Creates an AddFolderCommand with the specified name.
    * 
    * @param name The name of the command.
    */	
	
	public AddFolderCommand(String name) {
		super(name);
	}

	
	/**
     * Creates an AddFolderCommand with the specified name and action class name.
     * 
     * @param name The name of the command.
     * @param actionClass The name of the action class.
     */
	
	public AddFolderCommand(String name, String actionClass) {
		this(name);
		this.actionClass = actionClass;
		// Only this constructor creates eventInfo, and the create and rename steps write into it.
		eventInfo = new HashMap(2);
		// New commands always start in the create step.
		renameFlag = false;
	}

   /**
    * Creates a new folder on a remote server, or renames the folder
    * created by the previous call.
    * This method uses the IWorkspace.FileService's MakeDirectory and RenameFile
    * methods.
    * @param arg not used.
    */	

	public void execute(Object arg) throws IllegalArgumentException {

		// The service model, the remote model and the path must all be set before execute.
		IFileService fileService = serviceModel.getWorkspace().FileService();
		boolean exists = true;
		int j = 1;

		setEventSource(serviceModel);

		//Rename not executing
		if (!renameFlag) {

			StringHolder holder = new StringHolder();
			// The default name is reloaded on every create, so numbering restarts from the plain
			// name each time.
			newFolderName = RB.getStringResource(RB_KEY, "newFolder.txt");
			//Find a folder name that does not exist yet by appending " (n)"
			while (exists == true) {
				// Each probe uses the fileref "a" plus the current counter.
				String fileref = "a" + new Integer(j).toString();
				String fullPath = serviceModel.combineDirectoryPathAndFileName(path, newFolderName);
				try {
					IFileInfo info = IFileInfoHelper.narrow(fileService
							.AssignFileref(fileref, "DISK", fullPath, "",
									holder));
					// Status 0 counts as "name taken". Any other status, or a GenericError, ends
					// the search with the current name. Example with default name N, where N and
					// "N (2)" already exist: probes N, then "N (2)", then "N (3)", which is used.
					// The suffix never starts at (1).
					if (info.StatusValue() == 0) {
						int removeIndex = newFolderName.indexOf(" (" + new Integer(j).toString() + ")");
						// The suffix is stripped only when it is found after the first character,
						// so a name that begins with it is kept whole.
						if (removeIndex > 0) {
							newFolderName = newFolderName.substring(0, removeIndex);
						}
						j++;
						newFolderName = newFolderName + " (" + new Integer(j).toString() + ")";
					} else 
						exists = false;
				}
				catch (GenericError ge) {
					exists = false;
				}
				// The fileref is released after every probe, and release errors are ignored so
				// they never stop the loop.
				try {
                                  fileService.DeassignFileref(holder.value);
                                }
				catch (GenericError ge) {
				}  //deassign fileref
			} //end while

			try {
			    // The name the server returns is kept because the rename step splits it to find
			    // the parent directory.
			    returnedFolderName = fileService.MakeDirectory(this.path, this.newFolderName);
			    String folderImage = RB.getStringResource(RB_KEY,
				    "folderImage.image");
			    // The cache entry uses the locally chosen name, not the name the server returned.
			    IFileServiceFileMetadata m = new IFileServiceFileMetadata(newFolderName, folderImage,
					    true, "", TypeCategory.TypeCategoryDirectory, 0,
					    new Date(), "");
			    m.setPath(path);
			    DefaultMutableTreeNode temp = null;
			    DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(m);
				
			    //Find the current path in the cache, and create new folder
			    temp = remoteModel.getCacheModel().findCurrentCacheNode(path);
			    // The new node is appended as the last child of the cache node for path. That node
			    // must exist in the cache.
			    remoteModel.getCacheModel().insertNodeInto(newChild, temp, temp.getChildCount());
			    // Reached only when MakeDirectory succeeds. On failure the command stays in the
			    // create step, and contentsChanged and eventInfo are not touched.
			    renameFlag = true;
			    contentsChanged = true;
			    eventInfo.put("path", path);

			} catch (GenericError ge) { 
			} //could not create directory
		} //end if(!renameFlag

		//renameFlag = true. Rename should execute
		else {

			//Continue if name text is not null and is different from DefaultName
			if (newName != null && !newName.equals(this.newFolderName)) {
				StringHolder holder = new StringHolder();
				String[] splitName = remoteModel
						.splitDirectoryPathAndFileName(returnedFolderName);
				// Both the old and new references are built from the returned folder's parent, not
				// from path.
				String parentPath = splitName[1];
				String newRefName = remoteModel
						.combineDirectoryPathAndFileName(parentPath,
								this.newName);
				String oldRefName = remoteModel
						.combineDirectoryPathAndFileName(parentPath,
								this.newFolderName);

				//Check if the name exists
				j = 1;
				exists = true;
				// Only one probe is made here, with the fileref "a1", and no numbered name is
				// tried.
				try {
					String fileref = "a" + new Integer(j).toString();
					IFileInfo info = IFileInfoHelper.narrow(fileService
							.AssignFileref(fileref, "DISK", newRefName, "",
									holder));

					//It exists
					if (info.StatusValue() == 0) {
						// An existing target ends the rename step, so the next execute creates a
						// new folder. The fileref is released before the exception leaves execute.
						renameFlag = false;
						contentsChanged = false;
						fileService.DeassignFileref(holder.value);
						throw new IllegalArgumentException(RB.getStringResource(
								RB_KEY,
								"sameName.txt"));
					} else
						exists = false;
					fileService.DeassignFileref(holder.value);
				} catch (GenericError ge) {
					exists = false;
				}

				//it does not exist, rename is continued
				if (!exists) {
					try {
						fileService.RenameFile(oldRefName, newRefName);
						contentsChanged = true;
						eventInfo.put("path", parentPath);
						// Both success and failure return the command to the create step.
						renameFlag = false;
						
					} catch (GenericError ge) {
						renameFlag = false; //Could not rename, silently fail
					}
				}

			} //end if newName
			else {
				renameFlag = false; //cancelled rename
			}
		} // end if(renameFlag

	} // end method execute

	/**
     * Returns true indicating that AddFolderCommand is supported in all environments.
     * 
     * @param filter The supported filter of actions.
     * @return True indicating that AddFolderCommand is supported.
     */

	public boolean isSupported(ActionSupportFilter filter) {
		// supported in all circumstances.
		return true;
	}
	
    /**
     * Indicates whether the last execution changed the contents.
     * 
     * @return boolean True, if a new folder was added.
     */
	
	public boolean isContentsChanged() {
		return contentsChanged;
	}

    /**
     * Returns a HashMap containing information about the
     * event, or null if the contents have not changed.
     * 
     *    The event info map will contain:
     *    <table>
     *    <tr><td>Key</td><td>Value</td><td>Required</td></tr>
     *    <tr><td>path</td><td>String</td><td>N/A</td></tr>
     *    </table>
     * 
     * @return HashMap The HashMap containing the event information.
     */
	
    public HashMap getEventInfo()
    {
        return ( contentsChanged ? eventInfo : null );
    }

    /**
     * Gets the object that created the event.
     *
     * @return Object The IFileServiceModel set as the event source.
     */

	public Object getEventSource() {
		return eventSource;
	}

    /**
     * Sets the object that created the event.
     *
     * @param eventSource The object that created the event.
     */

	public void setEventSource(Object eventSource) {
		this.eventSource = eventSource;
	}

    /**
     * Sets the model.
     * 
     * @param model The IFileServiceModel get/set.
     */
	
	public void setServiceModel(IFileServiceModel model) {
		serviceModel = model;
	}

    /**
     * Gets the model.
     * 
     * @return IFileServiceModel The model instance.
     */

	public IFileServiceModel getServiceModel() {
		return serviceModel;
	}

    /**
     * Sets the current path
     * 
     * @param newPath The new path
     */

	public void setPath(String newPath) {
		path = newPath;
	}

    /**
     * Gets the current path
     * 
     * @return String The new path
     */

	public String getPath() {
		return path;
	}

    /**
     * Sets the folder name.
     * 
     * @param folderName The folder name
     */
	
	public void setNewName(String folderName) {
		newName = folderName;
	}

    /**
     * Gets the new folder name.
     * 
     * @return String The current folder name
     */
	
	public String getNewName() {
		return newName;
	}
	
	/**
	 * Sets the RemoteFileServerModelInterface.
	 * 
	 * @param newModel
	 */

	public void setModel(RemoteFileServerModelInterface newModel) {
		remoteModel = newModel;
	}

	/**
	 * Gets the RemoteFileServerModelInterface.
	 * 
	 * @return RemoteFileServerModelInterface
	 */
	
	public RemoteFileServerModelInterface getModel() {
		return remoteModel;
	}

	/**
	 * Sets the rename flag.
	 * 
	 * @param renameFlag boolean The rename flag
	 */
	
	public void setRenameFlag(boolean renameFlag) {
		// Lets the caller choose which step the next execute performs.
		this.renameFlag = renameFlag;
	}
	
}
