package com.ralnoro.commands.remotefileselector.ifileservice;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.ifileservice.IFileServiceModel;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This command deletes files and directories on
 * remote servers that are connected to a host by the IFileService 
 * interface (com.ralnoro.iom.SAS.IFileService)
 * 
 * <ul>
 * <b>Properties</b>
 * <li>Name : a getter / setter for the command name.
 * </ul>
 * 
 * @sasref com.ralnoro.commands.BaseCommand
 */

public class DeleteCommand extends BaseCommand implements ContentsChangedInterface 
{

	public static final String RB_KEY = "DeleteCommand.";
	
	private RemoteFileServerModelInterface remoteModel;
	private SortableTableModelAdapter tableModel;
	private String actionClass;
	private HashMap eventInfo;
	private Object eventSource;
	private boolean contentsChanged;
	private String newName;
	private int tableIndex;
	
    /**
     * Creates an uninitialized DeleteCommand
     */
    
	public DeleteCommand() 
	{
	}

    /**
     * Creates a DeleteCommand with the specified name.
     * 
     * @param name The name for the command.
     */
    
	public DeleteCommand(String name) 
	{
		super(name);
	}

    /**
     * Creates a DeleteCommand with the specified name and action class name.
     * 
     * @param name The name for the command.
     * @param actionClass The name of the action class.
     */
	
	public DeleteCommand(String name, String actionClass) 
	{

		this(name);
		this.actionClass = actionClass;

		// Only this constructor creates eventInfo, and a successful delete writes into it.
		eventInfo = new HashMap(2);
	}

    /**
     * Deletes the remote file at the command's table index.
     * 
     * @param arg not used.
     */
 
	public void execute(Object arg) 
	{
		tableModel = getTableModel();
		// The adapter must wrap a RemoteFileServerModelInterface. Its own getModel() must return
		// an IFileServiceModel, which the cast below requires.
		remoteModel = (RemoteFileServerModelInterface) tableModel.getModel();
		setEventSource(remoteModel);
		tableIndex = getIndex();
		// One index selects both the file to delete and the cache child removed afterwards. Table
		// rows and the children of the current cache node must therefore be in the same order.
		RemoteFileMetadataInterface nodeAt = remoteModel.getNodeAt(tableIndex);
		
		try
		{
			// The reference is built from the entry's own path and name, so the remote delete does
			// not depend on the current folder.
			IWorkspace workspace = (( IFileServiceModel ) remoteModel.getModel()).getWorkspace();
			IFileService fileService = workspace.FileService();
	        String refName = remoteModel.combineDirectoryPathAndFileName(nodeAt.getPath(), nodeAt.getName());
	        fileService.DeleteFile(refName);

	        // The cache node comes from the model's current path, so the deleted entry must belong
	        // to the folder now shown.
	        String path = remoteModel.getPath();
	        DefaultMutableTreeNode node = remoteModel.getCacheModel().findCurrentCacheNode(path);
	        
	        //remove the deleted entry from the cache
	        ((DefaultMutableTreeNode) node.getChildAt(tableIndex)).removeFromParent();
	        
	        // The cache and the event change only after DeleteFile returns. A GenericError skips
	        // both, and contentsChanged keeps whatever value an earlier execution left.
	        contentsChanged = true;
	        eventInfo.put("path", path);
	        
		}
		catch(GenericError ge)
		{
			//could not delete, silently fail
		}
	}
	
	/**
	 * Indicates whether or not the contents of this command was changed.
	 * 
	 * @returns boolean True if the contents of this command were changed.
	 */
	
	public boolean isContentsChanged() 
	{
		return contentsChanged;
	}
	
	/**
	 * Returns a map containing various information about the event.
	 * The key "path" returns the path of the deleted file's folder.
	 * 
	 * @return HashMap The HashMap containing information about the event.
	 */
	
	public HashMap getEventInfo() 
	{
		return ( contentsChanged ? eventInfo : null );
	}
	
	/**
	 * Gets the object that created the cache's event.
	 * 
     * @return Object The object that created the cache's event
     */

	public Object getEventSource() 
	{
		return eventSource;
	}
	
	/**
	 * Sets the object that created the event.
	 * 
     * @param eventSource Object The object that created the event.
     */

	public void setEventSource(Object eventSource) 
	{
		this.eventSource = eventSource;
	}
	
    /**
     * Returns true indicating that DeleteCommand supports the specified environment.
     * 
     * @return True indicating that DeleteCommand supports the specified environment. 
     * @param  filter The filter.
     */
	
	public boolean isSupported(ActionSupportFilter filter) 
	{
		// supported in all circumstances.
		return true;
	}
	
	/**
	 * Sets the TableModel.
	 * 
	 * @param tableModel the table model.
     */
		
	public void setTableModel(SortableTableModelAdapter tableModel) 
	{
		this.tableModel = tableModel;
	}
	
	/**
	 * Get the TableModel.
	 * 
	 * @return SortableTableModelAdapter
     */
	
	public SortableTableModelAdapter getTableModel() 
	{
		return tableModel;
	}
	
	/**
	 * Set the index.
	 * 
	 * @param index the index.
     */
	
	public void setIndex(int index) 
	{
		tableIndex = index;
	}
	
	/**
	 * Gets the index.
	 * 
	 * @return the index.
     */
		
	public int getIndex() 
	{
		return tableIndex;
	}
	
}
