package com.ralnoro.swing.models.remotefileselector;

import com.ralnoro.util.transforms.TransformInterface;

/**
 * This class implements the transform that will return a String representing the path 
 * of the remote file metadata instance that is passed to the "transform" method.
 * 
 */
public class RemoteFilePathToObjectTransform implements TransformInterface {

	/**
	 * Transforms an object to a string.
	 * 
	 * @param o The object to be transformed.
	 * @return The path of the object, or an empty string if it is not remote file metadata.
	 */
	public Object transform(Object o) {
		// Unlike the name transform, input that is not metadata, including null, yields an empty
		// string rather than null.
		return ( o instanceof RemoteFileMetadataInterface) ? ((RemoteFileMetadataInterface)o).getPath() : "";
	}

	/**
	 * Global instance.
	 */
	static public final RemoteFilePathToObjectTransform defaultInstance = new RemoteFilePathToObjectTransform();
}
