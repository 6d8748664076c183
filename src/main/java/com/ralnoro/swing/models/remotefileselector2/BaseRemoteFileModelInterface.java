package com.ralnoro.swing.models.remotefileselector2;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * 
 * Parent interface for RemoteFileSearchModelInterface and
 * RemoteFileNavigationModelInterface, which share the same methods.
 * 
 */
public interface BaseRemoteFileModelInterface extends TableModel {

    /**
     * Column identifiers
     * 
     */
    public final static String NAME_COLUMN = "NAME_COLUMN";
    /**
     * Each identifier's value equals its field name. Pass these to getColumnIndex and compare them
     * by value, not by column position.
     */
    public final static String AUTHOR_COLUMN = "AUTHOR_COLUMN";
    /**
     * The two date columns are distinct from the MODIFIED_DATE and CREATED_DATE strings in
     * RemoteFileSearchAttributes and cannot stand in for them.
     */
    public final static String MODIFIED_DATE_COLUMN = "MODIFIED_DATE_COLUMN";
    public final static String CREATED_DATE_COLUMN = "CREATED_DATE_COLUMN";
    public final static String KEYWORDS_COLUMN = "KEYWORDS_COLUMN";
    public final static String DESCRIPTION_COLUMN = "DESCRIPTION_COLUMN";
    public final static String PATH_COLUMN = "PATH_COLUMN";
    public final static String ENTITY_KEY_COLUMN = "ENTITY_KEY_COLUMN";

    public final static String IS_A_FOLDER_COLUMN = "IS_A_FOLDER_COLUMN";

    /**
     * Go to a particular path
     * 
     * @param String path
     */
    public void setLocation(String path);

    /**
     * Get the current path
     * 
     * @return
     */
    public String getLocation();

    /**
     * Cancel the thread that is gathering information.
     * 
     */
    public void cancelLoadFileInfo();

    /**
     * Are we capable of going into the root directory.
     * 
     * @return Boolean
     */
    public boolean isUpwardPathRestricted();

    /**
     * Data source?
     * 
     * @return String
     */
    public String getBasePath();

    /**
     * Server name
     * 
     * @return String
     */
    public String getServerName();

    /**
     * Node at the given row.
     * 
     * @param int row
     * @return RemoteFileMetadataInterface
     */
    public RemoteFileMetadataInterface getNodeAt(int row);

    /**
     * Is the table editable
     * 
     * @return boolean
     */
    public boolean isTableEditable();

    /**
     * Set the table editable
     * 
     * @param boolean isEditableNow
     */
    public void setTableEditable(boolean isEditableNow);

    /**
     * Convert the string into an array of string where the array element 0 is the leaf component of
     * the path, and the array element 1 is the parent path of the leaf component.
     * 
     * @return String [][]
     * @param path String
     */
    public String[][] parseIntoFoldersAndLocations(String path);

    /**
     * Get a column index given a column name.
     * 
     * @returns int colIndex
     * @param String columnName
     */
    public int getColumnIndex(String columnName);

    /**
     * Should the model refresh itself - i.e. reload all the data. This is meant to solve situations
     * where the model might need to be reloaded in the context where we don't immediately know if
     * that situation is true.
     * 
     * @param Boolean refreshNeeded
     */
    public void setRefreshNeeded(boolean refreshNeeded);

    /**
     * Should the model refresh itself - i.e. reload all the data. This is meant to solve situations
     * where the model might need to be reloaded in the context where we don't immediately know if
     * that situation is true.
     * 
     * @return Boolean refreshNeeded
     */
    public boolean isRefreshNeeded();

    /**
     * Add something to the paste buffer
     * 
     * @param filesAndFolewrsToAdd Object
     */
    public void addToPasteBuffer(Object filesAndFolewrsToAdd);

    /**
     * Clear the contents of the paste buffer.
     */
    public void clearPasteBuffer();

    /**
     * Get the contents of the paste buffer
     * 
     * @return List
     */
    public List getPasteBuffer();

    /**
     * Set the type of copy/cut paste buffer command that we have established.
     * 
     * @param int type
     */
    public void setPasteBufferCommandType(int type);

    /**
     * Get the type of copy/cut paste buffer command that we have established.
     * 
     * @return int
     */
    public int getPasteBufferCommandType();
}
