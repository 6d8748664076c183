/*
 * Lists the string keys used to pass remote file values through action support filters.
 * RemoteFileActionUtil implements this interface and reads the "model" attribute through MODEL;
 * the other keys name values such as a node, its location, folder and file names, and search
 * attributes.
 */
package com.ralnoro.actionprovider.util.remotefile2;

import com.ralnoro.actionprovider.util.DynamicValueKeys;

public interface RemoteFileDynamicValueKeys extends DynamicValueKeys {

	public static final String TABLE = "table";
	public static final String MODEL = "model";
	public static final String SORT_MODEL = "sortModel";
	public static final String REMOTE_MODEL = "remoteModel";
	public static final String SERVICE_MODEL = "serviceModel";
	public static final String MODEL_COLUMN = "modelColumn";
	public static final String FULLY_QUALIFIED_LOCATION = "fullyQualifiedLocation";
	public static final String FILE_NAME = "fileName";
	public static final String FOLDER_NAME = "folderName";
	public static final String NODE = "node";
	public static final String IS_FOLDER = "isFolder";
	public static final String SEARCH_ATTRIBUTES = "searchAttributes";
}
