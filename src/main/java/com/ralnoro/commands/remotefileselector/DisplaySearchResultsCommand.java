/*
 * Signals that search results should be shown: execute marks the contents changed, makes the model
 * given to setModel the event source, and records type "SEARCH" in the event map that getEventInfo
 * then returns. The model must be set before execute or the event source is null.
 */
package com.ralnoro.commands.remotefileselector;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.HashMap;

public class DisplaySearchResultsCommand extends BaseCommand implements ContentsChangedInterface {

	public DisplaySearchResultsCommand() {
		// Delegates with a null name so that eventInfo is still created.
		this(null);
	}
	
    /**
     * 
     * @param commandName a <code>String</code> indicating the name associated with
     * this <code>DisplaySearchResultsCommand</code> instance. 
     */
    public DisplaySearchResultsCommand(String commandName) {
        super(commandName);
        // Sized for the single "type" entry that execute stores.
        eventInfo = new HashMap<String, String>(1);
    }

    public void execute(Object parameterObj) {
    	// Set before the event fields so getEventInfo returns the map from this call on.
    	contentsChanged = true;
    	setEventSource(getModel());
    	eventInfo.put("type", "SEARCH");
    }
    
    public boolean isContentsChanged() {
        return contentsChanged;
    }
    
    public HashMap getEventInfo() {
        return (contentsChanged ? eventInfo : null); 
    }
    
    public Object getEventSource() { 
        return eventSource; 
    }
    
    public void setEventSource(Object newValue) {
        eventSource = newValue;
    }
    
    public void setModel(RemoteFileServerModelInterface model) {
    	this.model = model;
    }
    
    public RemoteFileServerModelInterface getModel() {
    	return model;
    }
    
    private Object eventSource;
    private boolean contentsChanged;
    private HashMap eventInfo;
    private RemoteFileServerModelInterface model;
}
