package com.ralnoro.swing.models.remotefileselector.ifileservice;

import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategory;
import com.ralnoro.swing.models.remotefileselector.BaseRemoteFileMetadata;

import java.util.Date;

/**
 * Stores file metadata for files on the remote file system. When processing
 * the result array from the ListFiles method, create a new IFileServiceFileMetadata
 * for each file.
 *
 * @see com.ralnoro.iom.SAS.IFileService_1_1.ListFiles ()
 */
public class IFileServiceFileMetadata extends BaseRemoteFileMetadata {

    private String fileExtension;

    /**
     * Directories are recognised by TypeCategoryDirectory here, as the model also passes a
     * separate isDir flag.
     */
    private TypeCategory fileCategory;

    /**
     * Held as an int because the listing service delivers sizes as 32-bit values.
     */
    private int fileSize;

    private Date fileModtime;

    private String fileEngine;

    /**
     * The path is left blank on purpose. Callers are expected to call setPath afterwards with the
     * folder the server actually listed, as getFiles does.
     */
    public IFileServiceFileMetadata(String name, String icon,
                                    boolean isDir, String fileExtension,
                                    TypeCategory fileCategory,
                                    int fileSize, Date fileModtime,
                                    String fileEngine) {
        /* Call base class constructor with a blank path */
        super(name, icon, isDir, "");

        this.fileExtension = fileExtension;
        this.fileCategory = fileCategory;
        this.fileSize = fileSize;
        this.fileModtime = fileModtime;
        this.fileEngine = fileEngine;
    }

    public String getExtension() {
        return this.fileExtension;
    }

    public TypeCategory getTypeCategory() {
        return this.fileCategory;
    }

    public int getSize() {
        return this.fileSize;
    }

    public Date getModtime() {
        return this.fileModtime;
    }

    public String getEngine() {
        return this.fileEngine;
    }

}
