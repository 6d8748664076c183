/*
 * Starts a remote file search by copying the command's own search settings into a search model and
 * then asking that model to start. Callers set the search text, context, starting path, recursive
 * flag, date range, search model, remote file server model and action provider through the setters
 * before calling execute. After a run, isContentsChanged, getEventInfo and getEventSource describe
 * the change, so a listener can react with the starting path, the type "SEARCH" and the remote
 * model as source.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.actionprovider.BaseActionProvider;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.Date;
import java.util.HashMap;

/**
 * This command starts a search
 * on the search model.
 */

public class StartSearchCommand extends BaseCommand implements ContentsChangedInterface
{
    
    public static final String RB_KEY = "StartSearchCommand.";
    private String actionClass;
    private RemoteFileSearchModelInterface serviceModel;
    private RemoteFileServerModelInterface model;
    private String searchText, searchContext, startingPath;
    private boolean recursive;
    private Date startDate, endDate;
    private BaseActionProvider actionProvider;
	private boolean contentsChanged;
    /**
     * Only the name-and-action-class constructor creates this map. Instances built any other way
     * have no map for execute to fill.
     */
    private HashMap eventInfo;
    private Object eventSource;
    
    public StartSearchCommand()
    {
    }
        
    public StartSearchCommand(String name)
    {
        super(name);
    }
    
    /**
     * This is the constructor that prepares the two-entry event map, so the command can report
     * events.
     */
    public StartSearchCommand(String name, String actionClass)
    {	
        this(name);
        this.actionClass = actionClass;
        eventInfo = new HashMap(2);
    }
    
    public void execute(Object arg)
    {		
        // The search model must be set before execute. It is used below without a null check.
        serviceModel = getServiceModel();
        
        //Get the searchtext, start path, recursive setting,
        //start and end date
        searchText = getSearchText();
        searchContext = getSearchContext();
        startingPath = getStartingPath();
        recursive = getRecursive();
        startDate = getStartDateTime();
        endDate = getEndDateTime();
        
        //Get the remote file server model and the 
        //BaseActionProvider
        model = getRemoteModel();
        actionProvider = getActionProvider();
        // The source reported to listeners is the remote file server model, not the search model.
        setEventSource(model);
        
        //Set the search metadata in the search model
        serviceModel.setSearchContext(searchContext);
        // Every search setting is pushed to the search model before startSearch, so each value is
        // already set on the model when the search starts.
        serviceModel.setSearchText(searchText);
        serviceModel.setStartingLocation(startingPath);
        serviceModel.setRecursive(recursive);
        serviceModel.setDateRange(startDate, endDate);
        
        //Call startSearch, passing in the remote file server model
        //and the BaseActionProvider
        serviceModel.startSearch(model, actionProvider);
        // contentsChanged is only ever set to true. After the first execute, getEventInfo keeps
        // returning the map on every later call.
        contentsChanged = true;
        // The same map is reused on each run, so "path" is overwritten with the latest starting
        // path.
        eventInfo.put("path", startingPath);
        eventInfo.put("type","SEARCH");
    }
    
    public void setSearchContext(String context)
    {	
        this.searchContext = context;
    }
    
    public String getSearchContext()
    {
        return this.searchContext;
    }
    
    public void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }
    
    public String getSearchText()
    {
        return searchText;
    }
    
    public void setStartingPath(String path)
    {
        this.startingPath = path;
    }
    
    public String getStartingPath()
    {
        return startingPath;
    }
    
    public void setRecursive(boolean bool)
    {
        recursive = bool;
    }
    
    public boolean getRecursive()
    {
        return recursive;
    }
    
    public void setStartDateTime(Date start)
    {
        startDate = start;
    }
    
    public Date getStartDateTime()
    {
        return startDate;
    }
    
    public void setEndDateTime(Date end)
    {
        endDate = end;
    }
    
    public Date getEndDateTime()
    {
        return endDate;
    }
    
    public void setServiceModel(RemoteFileSearchModelInterface model)
    {
        serviceModel = model;
    }
    
    public RemoteFileSearchModelInterface getServiceModel()
    {
        return serviceModel;
    }
    
    public void setRemoteModel(RemoteFileServerModelInterface model)
    {
        this.model = model;
    }
    
    public RemoteFileServerModelInterface getRemoteModel()
    {
        return model;
    }
    
    public void setActionProvider(BaseActionProvider provider)
    {
        actionProvider = provider;
    }
    
    public BaseActionProvider getActionProvider()
    {
        return actionProvider;
    }
    
    public boolean isContentsChanged()
    {
        return contentsChanged;
    }

    public HashMap getEventInfo()
    {
        // Returns null until execute has run at least once.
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
