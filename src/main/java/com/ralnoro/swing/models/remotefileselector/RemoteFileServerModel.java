package com.ralnoro.swing.models.remotefileselector;

import com.ralnoro.swing.visuals.remotefileselector.RB;
import com.ralnoro.util.transforms.TransformException;
import com.ralnoro.util.transforms.TransformInterface;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.SwingPropertyChangeSupport;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The RemoteFileServerModel ... the one-stop shopping location for all things 
 * related to a RemoteFileSelector.  The RemoteFileSelector gets the files, 
 * parses paths, and sets paths through the RemoteFileServerModel.
 * 
 * The RemoteFileServerModel uses the RemoteFileServiceModelInterface to get a list of 
 * RemoteFiles stored at a give path (e.g. lib.server.path.whatever).  The 
 * service model interface also contains two path utility methods (combine 
 * and split).  Additionally, it also contains the interface 
 * to filter the list of remote files it gets from the server.
 *
 * The cache is implemented as a CacheModel (a special Tree Model) that not only 
 * holds the required path data in the model, but keeps the methods to search 
 * and add to the tree structure.
 */
public class RemoteFileServerModel extends AbstractTableModel implements RemoteFileServerModelInterface, PropertyChangeListener {
	/**
	 * Resource bundle, key prefix.
	 */
	static final public String RB_KEY = "RemoteFileSelector.";
		
	/**
	 * The list of remote files cached by the file server model.
	 */
	private List cacheList;

	/**
	 * The CacheModel which contains a tree version of the list of remote files.
	 */
	private CacheModel cacheModel;

	private RemoteFileServiceModelInterface serviceModel;
	
	private int originalPathSize;
	
	private String currentPath;
	
	private String basePath;
	
	private boolean readingFromCache;
	
	private boolean tableEditable;
	
  private boolean cacheEnabled;
  
  private boolean showDirectoriesOnly;
  
	private SwingPropertyChangeSupport spcs;
	
  private String[] columnNames;
  
  private TransformInterface[] transforms;

	/**
	 * Stores a copy of the file when it is copied from or cut from the tree in the remote file selector.
	 */
	private List pasteBuffer;

	/**
	 * An integer representing the type of command used to add objects to the paste buffer: cut or copy.
	 */
	private int pasteBufferCommandType;
	
  
  /**
   * Constructor.  Creates a model that shows files and directories, without 
   * transforms or column names.
   * 
   * @param initialPath The initial path location in the tree model
   * @param model The filter server component.
   */
  public RemoteFileServerModel(String initialPath, RemoteFileServiceModelInterface model) {
    this (initialPath, model, false, null, null);
  }

  /**
   * 	Constructor.
   *
   *	@param initialPath	The initial path location in the tree model.
   *	@param model		The filter server component.
   *	@param dirOnly	Indicates whether directories only should be displayed.
   */
  public RemoteFileServerModel(String initialPath, RemoteFileServiceModelInterface model, boolean dirOnly ) {
    this (initialPath, model, dirOnly , null, null);
  }
  
  /*
   * Constructor.
   * 
   * @param initialPath	the initial path location in the tree model.
   * @param model		the File Service Model.
   * @param transforms	transforms data fields into string.
   * @param columns	table marshaller for data fields
   */
  public RemoteFileServerModel(String initialPath, RemoteFileServiceModelInterface model, TransformInterface[] transforms, String[] columns) {
  	this (initialPath, model,  false, transforms, columns);
  }
  
  /**
   * Constructor
   * 
   * @param initialPath The initial path location in the tree model
   * @param model The filter server component.
   * @param dirOnly Indicates whether directories only should be displayed.
   * @param transforms The array of transforms used.
   * @param columns An array of columns to use when marshalling.
   */
  public RemoteFileServerModel(String initialPath, RemoteFileServiceModelInterface model, boolean dirOnly, TransformInterface[] transforms, String[] columns) {
  	showDirectoriesOnly = dirOnly;
  	  	
   	// The default is to cache the file server model
  	cacheEnabled = true; 
  	
  	// A flag that indicates whether the data found in the "getValueAt" method comes 
  	// from the cache rather than from the remote server
  	readingFromCache = false;

  	currentPath = initialPath;
  	
    // serviceModel must be assigned before parseIntoPathElements and cacheModel.initialize run,
    // because both call into it.
    serviceModel = model;
    
    // This is a single space, not an empty string. Util.stripBasePath treats only the empty string
    // as having no base path.
    basePath = " ";

    // Initial path relative to base path.
    originalPathSize =  parseIntoPathElements(initialPath).size();
    
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(RB.getStringResource(RemoteFileServerModel.RB_KEY, "availableservers.txt"));
		// The cache model calls back into this object for the server name and path parsing. The
		// first listing is fetched straight from the service, not through setPath.
		cacheModel = new CacheModel(root, true, this, showDirectoriesOnly);
		cacheModel.initialize(initialPath);
  	cacheModel.addToCacheModel(serviceModel.getFiles(initialPath), initialPath);
  
  	// spcs must exist before the addPropertyChangeListener call below, which delegates to it.
  	spcs = new SwingPropertyChangeSupport(this);

   	serviceModel.addPropertyChangeListener(this);
  	// The model listens to its own events. setModel fires serviceModel here, and propertyChange
  	// rebuilds the cache in response.
  	addPropertyChangeListener(this);
  	tableEditable = false;
  	
  	this.columnNames = columns;
    this.transforms = transforms;
  }

	/**
	 * Add property change listener.
	 * 
	 *@param listener The property change listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		spcs.addPropertyChangeListener(listener);
	}
	
	/**
	 * Remove property change listener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		spcs.removePropertyChangeListener(listener);
	}

	/**
	 * Get the list of files from the cache (based only on path) to get the most 
	 * up to date version of cache data call setPath again using the same value.
	 * 
	 * @return List Returns an list of remote file metadata stored on the 
	 * current path of the file server model.
	 */
	private List getFiles() {
		// Reads only the cache tree, never the service, and marks the data as cached.
		cacheList = cacheModel.readFromCacheModel(currentPath);
		readingFromCache = true;
		return cacheList;
	}
				
	/**
	 * This method indicates whether upward path selection is restricted.
	 * 
	 * @return True if it is only OK to go down unidirectional paths.  
	 */
	public boolean isUpwardPathRestricted() {		
		// If currentPath is empty return true
		if (currentPath.equals("")) 
			return true;
		
		// An empty path is always restricted. Otherwise the path is restricted only when both
		// split components are null or empty.
		String[] components = splitDirectoryPathAndFileName(currentPath);
		
		// Not restricted as long as one of the components is not empty
		if (   (components[0] != null && !components[0].equals(""))
			|| (components[1] != null && !components[1].equals(""))
			)
		return false;
		return true;
		}

	/**
	 * Get the base path.
	 * 
	 * @return String The base path.
	 */
	public String getBasePath() {
		return basePath;
	}
	
	/**
	 *  Set the base path.
	 * 
	 * @param path 	The new base path.
	 */
	public void setBasePath(String path) {
		basePath = path;
	}
	
	/**
	 * Set the path.
	 * 
	 * @param path The path to set.
	 */
  public void setPath(String path) throws IllegalArgumentException {
  	this.setPath(path, false);
  }

	/**
	 * Set the path.
	 * 
	 * @param path The path to set.
	 * @param reload If true it bypasses cache and reloads the node.
	 * 
	 * @throws IllegalArgumentException Throws an IllegalArgumentException 
	 * if the service model rejects the path.
	 */
  public void setPath(String path, boolean reload) throws IllegalArgumentException {

  	// The old list and path are kept so that a path the service rejects can be rolled back below.
  	List oldValue = cacheList;
  	String oldPath = currentPath;
  	currentPath = path;
    cacheList = null;
    
    if ( isCacheEnabled() ) {
    	
    	// Determines if we need to refresh the cache
	    int pathElements =  parseIntoPathElements(path).size();
	    // The cache is reused only for a path at least as deep as the one it was built for. For
	    // example, with a cache built for 3 elements, a 4-element path reads the tree, but a
	    // 2-element path or a reload rebuilds it rooted at the new path.
	    if ( pathElements >= originalPathSize && reload == false ) {
	    	// Get the rfi items from the cache
	    	cacheList = cacheModel.readFromCacheModel(path);
	    	readingFromCache = true;
	    }
	    else {
		  	cacheModel.initialize(path);
		  	originalPathSize = pathElements;
		  	if ( cacheList != null )
		  		cacheList.clear();
	    }
    }
    
    // An empty cached node counts as uncached, so a folder with no entries is fetched from the
    // service on every visit.
    if ( cacheList == null || cacheList.size() == 0 ) {
    	readingFromCache = false;
	    try {
	    	cacheList = serviceModel.getFiles(path);
	    	
	    	// Only show directories
	    	if ( cacheList != null ) {
		    	if ( showDirectoriesOnly == true ) {
		        	// Runs backwards so that removing an entry does not shift entries not yet
		        	// checked.
		        	for (int i=cacheList.size()-1; i >= 0 ; i--) {
		        		if ( ((RemoteFileMetadataInterface)cacheList.get(i)).isDrillable() == false ) {
		        			cacheList.remove(i);
		        		}
		        	}
		    	}

	    	// Update the cache model
	    	if ( cacheList != null ) {
		    	cacheModel.addToCacheModel(cacheList, path); 
	    	}
	    	}
	    }
	    catch (IllegalArgumentException iae) {
	    	// Reset path to last known good value
	    	currentPath = oldPath;
	    	// Only the path and list are restored. The cache tree keeps any rebuild done above.
	    	cacheList = oldValue;
	    	throw iae;
	    }
    }

    // Listeners are notified on every call, including a cache hit or an unchanged path.
    fireTableDataChanged();
	}

	/**
	 * Combine a directory path and a file name into a path.
	 * 
	 * @param directory The directory path.
	 * @param fileName The file name.
	 *
	 * @return String The combined path.
	 */
  public String combineDirectoryPathAndFileName (String directory, String fileName) {
    return serviceModel.combineDirectoryPathAndFileName(directory, fileName);
  }
  
	/**
	 * Split the path passed in into directory-path and file-name components.
	 * 
	 * @param path The path to split.
	 *
	 * @return String []  The path split into string components.  The getDirectory and
	 * getName methods  will still work on the split path result if the path passed in contains no file separators.
	 */
  public String[] splitDirectoryPathAndFileName(String path) {
    return serviceModel.splitDirectoryPathAndFileName(path);
  }
  
  /**
   * Returns the Server Name (Usually the top level of the tree model)
   * 
   * @return The name of the top level item in the tree model.
   */
  public String getServerName() {
    return serviceModel.getTopLevelName();
  }
  
	/**
	 * Set the RemoteFileServiceModelInterface to use.
	 *
	 * @param model The RemoteFileService the model to use.
	 */
	public void setModel(RemoteFileServiceModelInterface model) {
		RemoteFileServiceModelInterface old = serviceModel;
		serviceModel = model;
    // PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
    // setting the same model again does not rebuild the cache.
    spcs.firePropertyChange("serviceModel", old, serviceModel);
	}
	
	
	/**
	 * Get the RemoteFileServiceModelInterface used to perform queries.
	 *
	 * @return The RemoteFileServiceModelInterface used by the FileServer Model.
	 */
	public RemoteFileServiceModelInterface getModel() {
		return serviceModel;
	}

	/**
	 * Get the path.
	 * 
	 * @return String The path.
	 */
	public String getPath() { 
		return currentPath;  
	}

	/**
	 * Parse the path by breaking the path into individual parts using the service model's path separator.
	 * 
	 * @param path the path that represents individual paths separated by the path separator
	 * 
	 * @return A List of Strings represented by the values between separators in the path
	 */
	public List parseIntoPathElements (String path) {
		List elements = new ArrayList();
		
		String folder = null;
		
		// Null or empty input yields an empty list. The service split must return non-null strings
		// in both slots. An empty first slot ends parsing after keeping the second slot, and a
		// remainder of a single dot also ends it.
		while ( path != null && path.equals("") == false) {
			String[] split = splitDirectoryPathAndFileName(path);
			folder = split[0];    	
			path = split[1];

			if ( folder.equals("") ) {
				if ( !path.equals(""))
					elements.add(path);

				path = null;
			} else {
				elements.add(folder);

				if ( path.equals("."))
					path = null;
			}
		}
		
		return elements;
	}

	/**
	 * Create a path from Array.
	 * 
	 * @param folders Array of things to place in path
	 * 
	 * @return String path
	 */
	public String createPathFromArray( Object[] folders) {
		// Folds each element into the path with the service's combine method, starting from an
		// empty string. Elements go through toString, so tree nodes can be passed, but none may be
		// null.
		String path = "";

		for (int i=0; i < folders.length; i++)	{
			String folder = folders[i].toString();
			
			path = serviceModel.combineDirectoryPathAndFileName(path, folder);
		}
		return path;
	}
	
	/**
	 * The RemoteFileSelector will set the filter values for the file 
	 * service model.
	 * 
	 * @param filters The list of filters to set on the model.
	 */
	public void updateFilteredValues (List filters) {
		// Pass off the variables, refresh the cache model, and reset the original path size
		serviceModel.setFilterValues(filters);
    // Filters are set before the refetch so the rebuilt cache reflects them. Unlike refresh, this
    // leaves cacheList as it is and fires no table event.
    cacheModel.initialize(currentPath);
  	cacheModel.addToCacheModel(serviceModel.getFiles(currentPath), currentPath);
		originalPathSize = parseIntoPathElements(currentPath).size();
	}
	
	/**
	 * Refresh the cache for an applied filter/sort.
	 */
	public void refresh() { 
    cacheModel.initialize(currentPath);
  	cacheModel.addToCacheModel(serviceModel.getFiles(currentPath), currentPath);
		originalPathSize = parseIntoPathElements(currentPath).size();
		// Dropping cacheList makes the next getRowCount or getValueAt read the rebuilt tree.
		cacheList = null;
		fireTableDataChanged();
	}

	/**
	 * Set cache enabled flag to indicate whether the cache is enabled.
	 *
	 *@param isEnabled flag to determine whether the cache is enabled.
	 */
	public void setCacheEnabled(boolean isEnabled) {
		cacheEnabled = isEnabled;
	}
	
	/**
	 * Determine whether the cache is enabled.
	 * 
	 * @return True if cache is enabled.
	 */
	public boolean isCacheEnabled() {
		return cacheEnabled;
	}
    
    /**
     * Get the cache model.
     * 
     * @return The CacheModel found.
     */
    public CacheModel getCacheModel() {
        return cacheModel;
    }
    
	
  /**
   * Listens for changes of the serviceModel property, rebuilds the cache 
   * and fires a path change.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Events from the service model and from this model's own spcs both arrive here, and only
    // serviceModel triggers a rebuild. An old value of null makes the path event fire even when
    // the path is unchanged.
    if (e.getPropertyName().equals("serviceModel")) {
      cacheModel.initialize(currentPath);
      cacheModel.addToCacheModel(serviceModel.getFiles(currentPath), currentPath);
      originalPathSize = parseIntoPathElements(currentPath).size();
      spcs.firePropertyChange("path", null, currentPath);
    }
  }

  /**
   * Get the size of the list of files
   */
	public int getRowCount() {
		// Lazily reloads from the cache tree. An empty list is re-read on every call.
		if ( cacheList == null || cacheList.size() == 0 )
			cacheList = cacheModel.readFromCacheModel(currentPath);

		int size = cacheList.size();
		readingFromCache = true;
		return size;
	}

	/**
   * Get the number of columns.  We are coding this defensively to protect against disruptions in names, transforms, or columns
   * 
   * @return the number of columns used by the table.
	 */
	public int getColumnCount() {
		// The column count follows the names alone, so transforms at indexes past it are never
		// asked for.
		return getColumnNames().length;
	}

	/**
	 * 
	 * Returns the value of the cell specified by row and column. If a transform 
	 * exists for the column, the transformed remote file metadata is returned, 
	 * otherwise the remote file metadata itself.

	 * @param row The row in the table to get the data from.
	 * @param column The column in the table to get the data from.
	 */
  public Object getValueAt(int row, int column) {
  	Object value = null;

  	try {
			int numTransforms = getTransforms().length;
	  	
			// Bound results by who wants what by using index passed into the array
	    if ( numTransforms > 0 && column < numTransforms ) {
	    	if ( cacheList == null || cacheList.size() == 0 )
 		  		cacheList = cacheModel.readFromCacheModel(currentPath);

				RemoteFileMetadataInterface rfmi = (RemoteFileMetadataInterface)cacheList.get(row);
				// In directory-only mode a non-drillable row yields null. A row out of range
				// throws. Only TransformException is swallowed, and it leaves the value null.
				if ( showDirectoriesOnly == false || (showDirectoriesOnly && rfmi.isDrillable() ) ) {
	    		value = transforms[column].transform(rfmi);
			    readingFromCache = true;
				}
	    }
	    else {
	    	// Get the data from the cached list and return the requested object
 		  	if ( cacheList == null || cacheList.size() == 0 ) 
 		  		cacheList = cacheModel.readFromCacheModel(currentPath);

 		  	RemoteFileMetadataInterface rfmi = (RemoteFileMetadataInterface)cacheList.get(row);
			if ( showDirectoriesOnly == false || (showDirectoriesOnly && rfmi.isDrillable() ) ) {
	  		value = cacheList.get(row); 
			  	readingFromCache = true;
			}
	    }

  	} catch (TransformException te) {
  	}
  	
  	return value; 
  }	

  public RemoteFileMetadataInterface getNodeAt(int row) {
	  RemoteFileMetadataInterface rfmi = null;
		// A negative row gives null, and a row past the end throws.
		if ( row > -1 ) {
			if ( cacheList == null || cacheList.size() == 0 ) 
 		  		cacheList = cacheModel.readFromCacheModel(currentPath);
  	  
	  		rfmi = (RemoteFileMetadataInterface)cacheList.get(row);
	  		readingFromCache = true;
		}
		return rfmi; 

	}	

	public void setValueAt(Object value, int row, int column) {
		// The test reduces to column != 0 or a non-empty value, so column 0 ignores an empty name.
		// The value must be a String, and null in column 0 throws.
		if ( column != 0 ||  (column == 0 && value.equals("") == false ) ) {
			// Set value of name in underlying string then update table 
		
			RemoteFileMetadataInterface rfmi = (RemoteFileMetadataInterface)cacheModel.readFromCacheModel(currentPath).get(row);
			readingFromCache = true;
			rfmi.setName((String)value);
			fireTableCellUpdated(row,column);
		}
	}

	public boolean isCellEditable(int row, int column) {
		// Only the name column is editable, and only while the table is editable.
		if ( isTableEditable() && column == 0 ) {
			return true; 
		}
		return false;
	}
  
  public void setColumnNames (String[] names) {
    this.columnNames = names;
    fireTableDataChanged();
  }
  
  public String[] getColumnNames () {
    return columnNames != null ? columnNames : new String[0];
  }
  
  public void setColumnName (String name, int col) {
    String[] old = getColumnNames();
    // Edits the stored array in place. With no names set the array is empty, so the call does
    // nothing. A negative col is not guarded.
    if (col < old.length && com.ralnoro.util.Util.unequal(old[col], name)) {
      old[col] = name;
      fireTableDataChanged();
    }
  }
  
  public String getColumnName(int col) {
    String result = null;
    String[] names = getColumnNames();
    if (col < names.length) result = names[col];
    // Falls back to AbstractTableModel's letter names: column 0 gives A and column 26 gives AA.
    if (result == null) result = super.getColumnName(col);
    return result;
  }
  
  public void setTransforms (TransformInterface[] transforms) {
    this.transforms = transforms;
    fireTableDataChanged();
  }
  
  public TransformInterface[] getTransforms () {
    return transforms != null ? transforms : new TransformInterface[0];
  }
  
  public void setTransform (TransformInterface transform, int col) {
    TransformInterface[] old = getTransforms();
    // As with column names, the array is edited in place, and nothing happens while no transforms
    // are set.
    if (col < old.length && com.ralnoro.util.Util.unequal(old[col], transform)) {
      old[col] = transform;
      fireTableDataChanged();
    }
  }
  
  /**
   * @return Returns the tableEditable.
   */
  public boolean isTableEditable() {
    return tableEditable;
  }

  /**
   * @param state The tableEditable to set.
   */
  public void setTableEditable(boolean state) {
  	// The event fires only on an actual change.
  	if ( tableEditable != state) {
  		boolean old = tableEditable;
  		tableEditable = state;
  		spcs.firePropertyChange("tableEditable", old, tableEditable);
  	}
  }
  
	/**
	 * Adds a single remote file metadata object to the paste buffer list.
	 * 
	 * @param metadata The remote file metadata object to be added to the paste buffer.
	 */
	public void addToPasteBuffer(RemoteFileMetadataInterface metadata) { 
		// The buffer is created on first use. getPasteBuffer returns null until this method or
		// clearPasteBuffer has run.
		if (pasteBuffer == null) { pasteBuffer = new ArrayList(); }
		pasteBuffer.add(metadata);
	}
	
	/**
	 *  Deletes all elements from the paste buffer list.  The list is instantiated as a new list if it has not yet been created.
	 */
	public void clearPasteBuffer() { 
		if (pasteBuffer == null || pasteBuffer.size() <= 0) { pasteBuffer = new ArrayList(); } 
		else { pasteBuffer.clear(); }
	}

	/**
	 * Gets the list of remote file metadata objects stored in the paste buffer.
	 * 
	 * @return A list of objects stored in the paste buffer.
	 */
	public List getPasteBuffer() { return pasteBuffer; }
	
	/**
	 * Stored as given, with no range check. It stays 0 until set.
	 */
	public void setPasteBufferCommandType(int type) { pasteBufferCommandType = type; }
	
	/**
	 * Indicates the kind of command used to add objects to the paste buffer: a copy command or a cut command.
	 * 
	 * @return An integer that represents the type of the command used to copy files to the paste buffer.
	 */
	public int getPasteBufferCommandType() { return pasteBufferCommandType; }
	
}
