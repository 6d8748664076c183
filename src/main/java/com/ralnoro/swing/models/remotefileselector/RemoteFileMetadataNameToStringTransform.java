package com.ralnoro.swing.models.remotefileselector;

import com.ralnoro.util.transforms.TransformInterface;

/**
 * RemoteFileMetadataNameToStringTransform - returns the name portion of a RemoteFileMetadata object
 *
 */
public class RemoteFileMetadataNameToStringTransform implements TransformInterface {

	/**
	 * transforms an RemoteFileMetadata object to it's respective name in a String
	 * 
	 * @param object The object to be transformed
	 * 
	 * @return the String representation of the object passed in.
	 */
	public Object transform ( Object object ) {
		// Input that is not metadata, including null, gives null. For metadata the result is
		// whatever getName returns, which may itself be null.
		return ( object instanceof RemoteFileMetadataInterface ) ? ((RemoteFileMetadataInterface)object).getName() : null;
	}

	static public final RemoteFileMetadataNameToStringTransform defaultInstance = new RemoteFileMetadataNameToStringTransform();
}
