package com.ralnoro.swing.models.remotefileselector;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * The File Service Model Interface defines methods required to get access to a
 * list of files in a tree-like structure represented by a path that identifies 
 * the nodes of the tree.  The separator for the paths is defined by the 
 * implementation of the service model.
 */
public interface RemoteFileServiceModelInterface {

	/**
	 * Returns the list of remote file metadata based on the list of values
	 * 
	 * @param path The path representing the location in the tree model.
	 * @return List The list of remote file metadata at the location described by the path passed in.
	 */
	public List getFiles(String path);
	
	/**
	 * Split the path passed in into directory-path and file-name components.
	 * 
	 * @param path The path to split.
	 * 
	 * @return String[]  The path split into string components.  The getDirectory and getName 
	 * methods will still work on the split path result if the path passed in contains no 
	 * file separators.
	 */
  public String[] splitDirectoryPathAndFileName(String path);

  /**
   * Combine a directory path and file name together.
   * 
   * @param path The path to combine.
   * @param name The path to name.
   * 
   * @return String The combined path.
   */
  public String combineDirectoryPathAndFileName(String path, String name);

  /**
   * Convenience method used to fetch a proper "top level" name for display purposes.
   *
   * @return The name of the service selected.
   */
  public String getTopLevelName();

  /**
   * Convenience method used to fetch a fully qualified path to file represented by 
   * directory path and file name that are passed in.
   * 
   * @param directoryPath Path to the object.
   * @param fullFileName File to work with.
   * 
   * @return a fully qualified String representation of the file.
   */
  public String getFullyQualifiedPath(String directoryPath,String fullFileName);
  
  /**
   * Convenience method used to output only the path for the file represented by 
   * the directory path that is passed in.
   * 
   * @param directoryPath Path to the object.
   * 
   * @return a String representation of the directory path.
   */
  public String getDirectoryPath(String directoryPath);
  
  /**
   * Set the files Filter/Sort criteria for the remote file and filter service models.
   * 
   * @param sortAndFilterValues holds the filtering and Sorting information
   */
  public void setFilterValues(List sortAndFilterValues);

  /**
   * Returns the list of filters and sorts currently set on the file service model.
   * 
   * @return A list of the Filters and Sort Criteria
   */
  public List getFilterValues();

  /**
   * Adds a property change listener to the model.
   * 
   * @param l
   */
  void addPropertyChangeListener(PropertyChangeListener l);
  
	/**
	 * Removes a property change listener from the model.
	 * 
	 * @param l
	 */
  void removePropertyChangeListener(PropertyChangeListener l);
}
