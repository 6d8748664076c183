package com.ralnoro.swing.models.remotefileselector2;

/**
 * 
 * This is a model used for searching a remote file system. So
 * if you wanted a model that you could control and which would
 * cause a search to be executed. This is for you.
 * 
 */
public interface RemoteFileSearchModelInterface extends BaseRemoteFileModelInterface {

    /**
     * Loads the file information based on the specified search attributes.
     *  
     * @param attrs - the attributes to search for.
     * @throws Exception
     */
    public void loadFileInfo(RemoteFileSearchAttributes attrs) throws Exception;

}
