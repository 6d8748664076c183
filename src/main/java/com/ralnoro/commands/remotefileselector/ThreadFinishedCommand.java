/*
 * Runs when a search thread has finished. It puts the returned list of results into the remote
 * file server model's cache under a given path. Callers set the model, the data list and the path,
 * then call execute. Afterwards the event info carries the list itself under "threadFinished" and
 * the type "SEARCH", with the model as source.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.HashMap;
import java.util.List;

/**
 * This command adds the data returned
 * from a search to the remote file
 * server model's cache.
 */

public class ThreadFinishedCommand extends BaseCommand implements ContentsChangedInterface
{
    public static final String RB_KEY = "ThreadFinishedCommand.";
    
    private RemoteFileServerModelInterface model;
    private List dataList;
    private String path;
	private boolean contentsChanged;
    /**
     * The map is created at the field, so it exists whichever constructor built the command.
     */
    private HashMap eventInfo = new HashMap(2);
    private Object eventSource;
    
    public ThreadFinishedCommand()
    {
        // Chains with a null name.
        this( null );
    }
        
    public ThreadFinishedCommand(String name)
    {
        super( name );
    }
    
    public void execute(Object arg)
    {		
        // The model must be set first, because its cache model is used below without a null check.
        model = getModel();
        dataList = getDatalist();
        path = getPath();
        setEventSource(model);

        //Add the search results to the
        //remote file server model cache   
        model.getCacheModel().addToCacheModel(dataList, path);
        contentsChanged = true;
        // The map holds the same list object that went to the cache, not a copy. Later changes to
        // that list show up in the event info.
        eventInfo.put("threadFinished", dataList);
        eventInfo.put("type","SEARCH");
    }
    
    public void setDatalist( List dataList )
    {	
        this.dataList = dataList;
    }
    
    public List getDatalist()
    {
        return dataList;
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
        // Returns null until execute has run, even though the map always exists.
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
}
