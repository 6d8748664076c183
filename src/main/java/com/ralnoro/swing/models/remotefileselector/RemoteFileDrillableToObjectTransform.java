package com.ralnoro.swing.models.remotefileselector;

import com.ralnoro.util.transforms.TransformInterface;

/**
 * RemoteFileDrillableToObjectTransform - This class implements the transform that 
 * will return null if the object isn't a remote file metadata interface type, FOLDER 
 * if it is a remote file metadata and the drillable flag is true and FILE if it is 
 * a remote file metadata object and the drillable flag is false.
 */
public class RemoteFileDrillableToObjectTransform implements TransformInterface {
	final static String FOLDER = "A";
	final static String FILE = "B";
		
	/**
	 * Transforms an object to a string.
	 * 
	 * @param o The object to be transformed.
	 * @return the object transformed.
	 */
	public Object transform(Object o) {
		String retVal = null;
	
		// null and objects that are not metadata fail the instanceof test and yield null.
		// Drillable metadata maps to FOLDER and all other metadata maps to FILE, so the two
		// markers only need to differ.
		if ( o instanceof RemoteFileMetadataInterface ) {
				
			if (((RemoteFileMetadataInterface)o).isDrillable())
		  		retVal = FOLDER;
			else
				retVal = FILE;
		}
						
		return retVal;
	}	

	/**
	 * Global instance.
	 */
	static public final RemoteFileDrillableToObjectTransform defaultInstance = new RemoteFileDrillableToObjectTransform();
}
