package com.ralnoro.swing.models.remotefileselector2;

/**
 * 
 * This is a model used for navigation a remote file system. So
 * if you wanted to navigate a file system on a server. This is for you.
 * 
 */
public interface RemoteFileNavigationModelInterface extends BaseRemoteFileModelInterface {

    /**
     * Load the file information for the current location.
     * 
     * @exception Exception
     */
    public void loadFileInfo() throws Exception;

}
