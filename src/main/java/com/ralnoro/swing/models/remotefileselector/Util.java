package com.ralnoro.swing.models.remotefileselector;

import java.util.List;

/**
 * Utility methods.
 */
abstract public class Util {
   
	/**
	 * This function strips a base paths from path passed in.
	 * 
	 * @param path path to strip the base path from.
	 * @param basePath base path to remove from path.
	 * 
	 * @return String The path passed in minus the basePath found in the path (if any)
	 */
	static public String stripBasePath(String path, String basePath) {		
		// basePath must be non-null. Only a leading match is removed, and only once: path abc.def
		// with base abc. gives def. An empty or non-matching base returns the path unchanged.
		String adjustedPath = new String(path);
		
		if ( (basePath.equals("") == false) ){			
			int sizeBasePath = basePath.length();
			if (sizeBasePath > 0 && path.startsWith(basePath)) {
				adjustedPath = path.substring(sizeBasePath);
			}
		}
		return adjustedPath;
	}

	/**
	 * Helper function that parses a path into all the folders that make up that path
	 * by repeatedly splitting it into directory-path and file-name components.
	 * 
	 * @param path The path to split.	 
	 * @param server The remote file server model.
	 * @param folders The list that receives the path elements.
	 * @param paths The list that receives the remaining path after each element, may be null.
	 */
  static public void parseIntoFoldersAndPaths(String path, RemoteFileServerModelInterface server, List folders, List paths) {
  	String folder = null;
  	String parsedPath = null;
  	
  	// Appends to the given lists without clearing them. The last element is paired with an empty
  	// remainder. Unlike parseIntoPathElements, a remainder of a single dot is split again rather
  	// than ending the loop.
  	while ( path != null && path.equals("") == false) {
    	String[] split = server.splitDirectoryPathAndFileName(path);
    	parsedPath = split[1];
    	folder = split[0];

    	if ( folder.equals("") ) {
    		if ( ! parsedPath.equals("")) {
	    		folders.add(parsedPath);
	    		if ( paths != null )
	    			paths.add("");
    		}

    		// We are done with this path
    		parsedPath = null;
    	}
    	else {
    		folders.add(folder);
    		if ( paths != null )
    			paths.add(parsedPath);
    	}
    		
    	// Set path to be the thing that wasn't split so we can keep parsing paths
    	path = parsedPath;
    	parsedPath = null;
    }
  }     
  
}
