package com.ralnoro.swing.models.remotefileselector.ifileservice;

import com.ralnoro.util.transforms.TransformInterface;

public class IFileServiceModTimeToDateTransform implements TransformInterface {

    /** An instance of this class, for convenience. */
    public static final IFileServiceModTimeToDateTransform defaultInstance =
        new IFileServiceModTimeToDateTransform();

    /**
     * Convert a file object's modtime to a Date object.
     */
    public Object transform(Object o) {
        // Only null is screened. Any other object that is not an IFileServiceFileMetadata fails
        // the cast with a ClassCastException.
        if ( o != null ) {
            IFileServiceFileMetadata metadata = (IFileServiceFileMetadata) o;
            // The same Date instance held by the metadata is returned.
            return metadata.getModtime();
        } else {
            return null;
        }
    }

}
