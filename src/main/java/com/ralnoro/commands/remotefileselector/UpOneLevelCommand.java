/*
 * Moves a remote file server model up one directory. It splits the command's stored path and sets
 * the model's path to the parent part. When the split gives back the same path, there is no higher
 * parent, so the model is sent to the top level as an empty path. The event carries the new path
 * and the type "NAVIGATE".
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.HashMap;

public class UpOneLevelCommand extends BaseCommand implements ContentsChangedInterface {

	public static final String RB_KEY = "UpOneLevelCommand.";

	private String actionClass;
	private String path;
	private RemoteFileServerModelInterface model;
	private boolean contentsChanged;
	private HashMap eventInfo;
	private Object eventSource;

	public UpOneLevelCommand() {
	}

	public UpOneLevelCommand(String name) {
		super(name);
	}

	public UpOneLevelCommand(String name, String actionClass) {
		this(name);
		this.actionClass = actionClass;
		// Only this constructor creates the event map, so execute needs an instance built this
		// way.
		eventInfo = new HashMap(2);
	}

	public void execute(Object arg) {
		setEventSource(getModel());
		
		// The starting point is this command's own path property, which the caller sets, not the
		// model's current path.
		String lastPath = getPath();
		RemoteFileServerModelInterface remoteModel = getModel();

		String split[] = remoteModel.splitDirectoryPathAndFileName(lastPath);
		// Element 1 of the split array is used as the parent. For example, if a root path splits
		// with itself as element 1, the check below turns it into "".
		String parentPath = split[1];

		// no parent above this path: go to the top level
		if (parentPath.equals(lastPath))
			parentPath = "";

		// Sets the path on the model, so the navigation takes effect before the event information
		// is filled.
		getModel().setPath(parentPath);
		
		contentsChanged = true;
		eventInfo.put("path", parentPath);
		// The map is reused on each run, so "path" always holds the latest parent path.
		eventInfo.put("type","NAVIGATE");
	}


    public void setPath(String path)
    {	
        this.path = path;
    }
    
    public String getPath()
    {
        return path;
    }
    
    public void setModel(RemoteFileServerModelInterface model)
    {
        this.model = model;
    }
    
    public RemoteFileServerModelInterface getModel()
    {
        return model;
    }
    
	public boolean isContentsChanged()
	{
		return contentsChanged;
	}

    public HashMap getEventInfo()
    {
        return ( contentsChanged ? eventInfo : null );
    }

    public Object getEventSource()
    {
        return eventSource;
    }

    public void setEventSource(Object eventSource)
    {
        this.eventSource = eventSource;
    }
	
} // end com.ralnoro.commands.remotefileselector.UpOneLevelCommand
