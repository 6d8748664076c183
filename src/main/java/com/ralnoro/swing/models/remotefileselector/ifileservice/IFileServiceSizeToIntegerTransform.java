/*
 * Turns a remote file's metadata into its size as an Integer through TransformInterface.
 */
package com.ralnoro.swing.models.remotefileselector.ifileservice;

import com.ralnoro.util.transforms.TransformInterface;

public class IFileServiceSizeToIntegerTransform implements TransformInterface {

    /** An instance of this class, for convenience. */
    public static final IFileServiceSizeToIntegerTransform defaultInstance =
        new IFileServiceSizeToIntegerTransform();
   
    public Object transform(Object o) {
        // instanceof is false for null and for other types, so those return null instead of
        // failing.
        if ( o instanceof IFileServiceFileMetadata ) {
            IFileServiceFileMetadata metadata = (IFileServiceFileMetadata) o;
            // The int size is boxed because transform must return an Object.
            return new Integer(metadata.getSize());
        } else {
            return null;
        }
    }
   
}
