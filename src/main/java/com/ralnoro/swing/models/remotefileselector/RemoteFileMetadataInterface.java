package com.ralnoro.swing.models.remotefileselector;

/**
 * RemoteFileMetadata Interface - contains the minimum information 
 * about on object that can be represented in a remote file tree 
 * structure. 
 * 
 */
public interface RemoteFileMetadataInterface {	
	/**
	 * get name
	 */
	String getName();

	/**
	 * set the name
	 */
	void setName(String name);

	/**
	 * gets the icon
	 */
	String getIcon();

	/**
	 * sets the icon	
	 */	
	void setIcon(String icon);

	/**
	 * indicates if instance supports children	
	 */	
	boolean isDrillable();

	/**
	 * sets the drillable property of instance	
	 */	
	void setDrillable(boolean b);
	
	/**
	 * gets the string representation(name)
	 */
	String toString();

	/**
	 * returns the full path (e.g. lib.server.path.name)
	 */	
	String getPath();	
	
	/**
	 * Sets the full path (e.g. lib.server.path.name) of the object
	 * 
	 * @param path The full path of the object
	 */
	void setPath(String path);
}
