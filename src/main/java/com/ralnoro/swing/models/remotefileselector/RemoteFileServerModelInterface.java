package com.ralnoro.swing.models.remotefileselector;

import com.ralnoro.util.transforms.TransformInterface;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * The RemoteFileServerModelInterface defines methods for an object to manage a
 * list of files.
 */
public interface RemoteFileServerModelInterface extends TableModel {

	/**
	 * Set the path.
	 *
	 * @param path The path to set.
	 */
	public void setPath(String path) throws IllegalArgumentException;

	/**
	 * Set the path.
	 * 
	 * @param path The path to set.
	 * @param reload If true it bypasses cache and reloads the node.
	 */
	void setPath(String path, boolean reload) throws IllegalArgumentException;

	/**
	 * This method indicates whether upward path selection is restricted.
	 * 
	 * @return True if it is only OK to go down unidirectional paths.  
	 */
	public boolean isUpwardPathRestricted();

  /**
   * Get the base path.
   *
   * @return String The base path.
   */
  public String getBasePath();
  
	/**
	 * Get the path.
	 * 
	 * @return String The file server path.
	 */
	public String getPath();

	/**
	 * Combine the two elements passed in to a path
	 * 
	 * @param path The first element.
	 * @param name The second element.
	 * 
	 * @return String combine the path
	 */
	public String combineDirectoryPathAndFileName(String path, String name);

	/**
	 * Split the path passed in into directory-path and file-name components.
	 * 
	 * @param path The path to split.
	 * 
	 * @return String[]  The path split into string components.  The getDirectory and 
	 * getName methods will work
	 * on the split path result if the path passed in contains no file separators.
	 */
	public String[] splitDirectoryPathAndFileName(String path);

	/**
	 * Returns the Server Name (Usually the top level of the tree)
	 * 
	 * @return The name of the top level item in the tree model.
	 */
	public String getServerName();

	/**
	 * Set the RemoteFileServiceModelInterface used to perform the queries.
	 * 
	 * @param model The RemoteFileServiceModelInterface used by RemoteFileServerModel.
	 */
	public void setModel(RemoteFileServiceModelInterface model);

	/**
	 * Get the RemoteFileServiceModelInterface used to perform queries.
	 * 
	 * @return The RemoteFileServiceModelInterface currently user by RemoteFileServerModel.
	 */
	public RemoteFileServiceModelInterface getModel();

	/**
	 * Parse the path by breaking the path into individual parts using the File 
	 * Type Qualifier as a separator.
	 *
	 * @param path the path that represents individual paths separated by the 
	 * Type Qualifier
	 * 
	 * @return a List of Strings represented by the values between separators in the 
	 * path
	 */
	public List parseIntoPathElements (String path);

	/**
	 * Create a path form an array.
	 *
	 * @param values array to convert into a path in the tree model
	 * 
	 * @return the path string
	 */
	public String createPathFromArray(Object[] values);

	/**
	 * Sets the filter values on the file service model and refreshes the 
	 * list of files managed by the file server model.
	 */
	public void updateFilteredValues (List filterValues);

	/**
	 * Set cache enabled flag to indicate whether we will be using cache.
	 *
	 *@param isEnabled flag to determine whether the cache is enabled.
	 */
	public void setCacheEnabled(boolean isEnabled);

	/**
	 * Determines whether the cache is enabled.
	 *
	 */
	public boolean isCacheEnabled();

	/**
	 * Refresh the cache.
	 */
	public void refresh();
	
	/**
	 * Get the cache model
	 * 
	 * @return CacheModel.
	 */
	public CacheModel getCacheModel();

	/**
	 * Gets the node for the row passed in.
	 * 
	 * @param row Row to get the remote file metadata instance from.
	 * 
	 * @return The RemoteFileMetadataInterface instance or null if a remove file at the row is not found.
	 */
	public RemoteFileMetadataInterface getNodeAt(int row);

  /**
   * Set the column names.
   * 
   * @param names
   */
  public void setColumnNames(String[] names);
  
  /**
   * Get the column names.
   * 
   * @return the column names.
   */
  public String[] getColumnNames();
  
  /**
   * Set the column name.
   * 
   * @param name
   * @param column
   */
  public void setColumnName(String name, int column);
  
  /**
   * Set the transforms.
   * 
   * @param transforms
   */
  public void setTransforms(TransformInterface[] transforms);
  
  /**
   * Get the transforms.
   * 
   * @return the transforms.
   */
  public TransformInterface[] getTransforms();
  
  /**
   * Set the transform.
   * 
   * @param transform
   * @param column
   */
  public void setTransform(TransformInterface transform, int column );
 
  /**
   * Determines if the table is editable.
   * 
   * @return True if the table is editable, otherwise, false.
   * 
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  public boolean isTableEditable();
 
  /**
   * Set whether the table is editable.
   * 
   * @param tableEditable True if the table is editable, false if not.
   */
  public void setTableEditable(boolean tableEditable);

  /*
   * Paste buffer methods.
   */
  
	public void addToPasteBuffer(RemoteFileMetadataInterface metadata);
	
	/**
	 * After this call the buffer in RemoteFileServerModel is an empty list, never null, whether or
	 * not anything had been added before.
	 */
	public void clearPasteBuffer();
	
	/**
	 * RemoteFileServerModel returns its own list rather than a copy, so changes made by the caller
	 * change the buffer. It returns null until something is added or the buffer is cleared.
	 */
	public List getPasteBuffer();
	
	/**
	 * The type is stored exactly as given. Nothing here checks it against a set of allowed values,
	 * so the meaning of each number is left to callers.
	 */
	public void setPasteBufferCommandType(int type);
	
	/**
	 * In RemoteFileServerModel this returns 0 until a type has been set. Adding to or clearing the
	 * paste buffer does not reset it.
	 */
	public int getPasteBufferCommandType();
	
}
