/*
 * Pulls the engine string out of a remote file's metadata through the TransformInterface. The
 * shared defaultInstance keeps no state, so one copy can serve every caller.
 */
package com.ralnoro.swing.models.remotefileselector.ifileservice;

import com.ralnoro.util.transforms.TransformInterface;

/**
 * Returns the engine String. 
 * 
 * @see com.ralnoro.iom.SAS.IFileService_1_1.ListFiles ()
 */
public class IFileServiceEngineToObjectTransform implements TransformInterface {

    /** An instance of this class, for convenience. */
    public static final IFileServiceEngineToObjectTransform defaultInstance =
        new IFileServiceEngineToObjectTransform();
   
    public Object transform(Object o) {
        if ( o instanceof IFileServiceFileMetadata ) {
            IFileServiceFileMetadata metadata = (IFileServiceFileMetadata) o;
            return metadata.getEngine();
        } else {
            // Any other input, including null, gives null here rather than a ClassCastException.
            return null;
        }
    }
   
}
