package com.ralnoro.swing.models.remotefileselector2;

import java.util.List;

import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.table.AbstractTableModel;

/**
 * 
 * Base functionality that all the RemoteFileNavigationModelInterface 
 * and RemoteFileModelSearchInterface should possess.
 * 
 */
abstract public class BaseRemoteFileServerModel extends AbstractTableModel {
    
    
    protected boolean readingFromCache;
    protected boolean showDirectoriesOnly;
    protected boolean tableEditable;
    protected String currentPath;
    /**
     * Elements must be RemoteFileMetadataInterface, because getNodeAt casts them. getRowCount
     * treats null as no rows, but getNodeAt needs a non-null list.
     */
    protected List infoList;
    protected boolean modelNeedsRefresh;

    /**
     * Set the current path of the model and mark the model as needing a refresh.
     * 
     * Parameter: path - the path to get information of.
     * 
     * Throws: IllegalArgumentException - if the argument path is null.
     */
    public void setLocation(String path) {
        
        // Checked before any change, so a rejected call leaves currentPath and the refresh flag as
        // they were.
        if (path == null) {
            throw new IllegalArgumentException("The path cannot be null.");
        }
        
        currentPath = path;    
        // Only marks the model; the data is reloaded by whoever checks isRefreshNeeded.
        setRefreshNeeded(true);
    }

    /**
     * @return The current path
     */
    public String getLocation() {
        return currentPath;
    }

    /**
     * Cancel the thread that is currently trying to load file info.
     */
    public void cancelLoadFileInfo() {}

    /**
     * Methods related to triggering a reload of the model
     */
    public void setRefreshNeeded(boolean refreshNeeded) {
        this.modelNeedsRefresh = refreshNeeded;
    }
    public boolean isRefreshNeeded() {
        return this.modelNeedsRefresh;
    }

    /**
     * @return Always return a base path of ""
     */
    public String getBasePath() {
        return "";
    }

    /**
     * Node at the given row.
     * 
     * @param int row
     * @return RemoteFileMetadataInterface, or null if the row is out of range
     */
    public RemoteFileMetadataInterface getNodeAt(int row) {

        // defend
        if (row < infoList.size() && row >= 0) {

            // down cast
            RemoteFileMetadataInterface node = (RemoteFileMetadataInterface) infoList.get(row);
            return node;
        } else {
            // Negative or too-large rows give null rather than an exception.
            return null;
        }
    }
    
    /**
     * Is the table editable
     * 
     * @return boolean
     */
    public boolean isTableEditable() {
        return tableEditable;
    }

    /**
     * Set the table editable - fires a property change if the value changes.
     * 
     * @param boolean isEditableNow
     */
    public void setTableEditable(boolean isEditableNow) {
        // Only a real change updates the field and fires the event.
        if (tableEditable != isEditableNow) {
            tableEditable = isEditableNow;
            SwingPropertyChangeSupport pcs = new SwingPropertyChangeSupport(this);
            // The old value is the negation of the new one, since this line is reached only when
            // the value flipped.
            pcs.firePropertyChange("tableEditable", !isEditableNow, isEditableNow);
        }
    }

    /**
     * Zero rows until infoList is set.
     */
    public int getRowCount() {
        int size = 0;        
        if(infoList != null) {
            size = infoList.size();
        }
        return size;
    }
    
    /**
     * Add something to the paste buffer
     * 
     * @param filesAndFolewrsToAdd Object
     */
    public void addToPasteBuffer(Object filesAndFolewrsToAdd) {
        // TODO Has not yet been defined
    }
    
    /**
     * Clear the contents of the paste buffer.
     */
    public void clearPasteBuffer() {
        // TODO Has not yet been defined
    }

    /**
     * Get the contents of the paste buffer
     * 
     * @return List
     */
    public java.util.List getPasteBuffer() {
        // TODO Has not yet been defined
        return null;
    }

    /**
     * Set the type of copy/cut paste buffer command that we have established.
     * 
     * @param int type
     */
    public void setPasteBufferCommandType(int type) {
        // TODO Has not yet been defined
    }

    /**
     * Get the type of copy/cut paste buffer command that we have established.
     * 
     * @return int
     */
    public int getPasteBufferCommandType() {
        // TODO Has not yet been defined
        return 0;
    }
    
}
