package com.ralnoro.swing.models.remotefileselector.ifileservice;

import com.ralnoro.actionprovider.BaseActionProvider;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.swing.models.remotefileselector.RemoteFileSearchModelInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.Date;
import java.util.Map;

public class IFileServiceSearchModel extends IFileServiceModel
    implements RemoteFileSearchModelInterface {

    /**
     * -1 marks that no match type has been set yet.
     */
    private int filterMatch = -1; // setting to an invalid filterMatch
   
    /**
     * Creates a model that searches the specified IFileService for files.
     */
    public IFileServiceSearchModel(IWorkspace workspace) {
        // This always uses the default MVS HFS file system choice of the single-argument parent
        // constructor.
        super(workspace);
    }

    /**
     * Starts a search for files against this model.
     */
    public void startSearch(RemoteFileServerModelInterface server,
                            BaseActionProvider actionProvider) {
        // TODO: need to spawn a background thread to do the search and
        // return results after some interval
    }

    /**
     * Stops the asynchronous search for files currently being conducted
     * against this model.
     */
    public void stopSearch() {
        // TODO: need to stop the background thread spawned in the search method
    }

    /**
     * Sets optional search attributes.
     */
    public void setSearchAttributes(Map attributes) {
        // TODO: implement this
    }

    /**
     * sets the context on which to perform the search.
     */
     public void setSearchContext(String context) {
        // TODO: implement this
    }

    /**
     * Sets the search text.
     */
    public void setSearchText(String text) {
        // TODO: implement this
    }

    /**
     * Sets the location of where to start the search.
     */
    public void setStartingLocation(String location) {
        // TODO: implement this
    }

    /**
     * Set if the search should be recursive or not.
     */
    public void setRecursive(boolean r) {
        // TODO: implement this
    }

    /**
     * Sets the date range for the search.
     *
     * @param startDate java.util.Date for the earliest date.
     * @param endDate java.util.Date for the latest date.
     */
    public void setDateRange(Date startDate, Date endDate) {
        // TODO: implement this
    }

    public void setFilterMatchType( int matchType ) {
        
        // Any int is stored as given; no range is checked here.
        this.filterMatch = matchType;       
    }

    public int getFilterMatchType() {

        // Returns -1 until setFilterMatchType has been called.
        return this.filterMatch;   
    }   
}
