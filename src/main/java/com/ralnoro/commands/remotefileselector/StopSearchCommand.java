/*
 * Stops the running search on a search model and records an event with the type "SEARCH" and the
 * search model as its source. The search model has to be set through setServiceModel before
 * execute is called.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface;

import java.util.HashMap;

/**
 * This command stops a search requested
 * on the search model.
 */

public class StopSearchCommand extends BaseCommand implements ContentsChangedInterface
{
    
    public static final String RB_KEY = "StopSearchCommand.";
    
    private String actionClass;
    private RemoteFileSearchModelInterface serviceModel;
	private boolean contentsChanged;
    private HashMap eventInfo;
    private Object eventSource;
    
    public StopSearchCommand()
    {
    }
        
    public StopSearchCommand(String name)
    {
        super(name);
    }
    
    /**
     * Only this constructor creates the event map that execute writes to.
     */
    public StopSearchCommand(String name, String actionClass)
    {	
        this(name);
        this.actionClass = actionClass;
        eventInfo = new HashMap(2);
    }
    
    public void execute(Object arg)
    {		
        // Reads the field directly, so the model must come from setServiceModel. Overriding
        // getServiceModel has no effect here.
        serviceModel.stopSearch();
        setEventSource(serviceModel);
        contentsChanged = true;
        // Unlike the start command, no "path" entry is added, so listeners get only the event
        // type.
        eventInfo.put("type", "SEARCH");
    }
    
	
    public void setServiceModel(RemoteFileSearchModelInterface model)
    {
        serviceModel = model;
    }
    
    public RemoteFileSearchModelInterface getServiceModel()
    {
        return serviceModel;
    }
    
	public boolean isContentsChanged()
	{
		return contentsChanged;
	}

    public HashMap getEventInfo()
    {
        // Returns null until execute has run once.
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
