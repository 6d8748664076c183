package com.ralnoro.swing.models.remotefileselector2;

/**
 * 
 * Interface that abstracts basic metadata about any remote file.
 * 
 */
public interface RemoteFileMetadataInterface {

    /**
     * Returns the name of the directory.
     * @return the name of the directory.
     */
    public String getName();

    /**
     * True if this is a directory, otherwise false.
     * @return a boolean telling if this is a directory or file.
     */
    public boolean isFolder();
    
    /**
     * Returns the string representation of the path to the file/folder.
     * @return  the string representation of the path to the file/folder.
     */
    public String toString();
    
    /**
     * Returns the string representation of the path to the containing folder.
     * @return  the string representation of the path to the containing folder.
     */
    public String getLocation();

}
