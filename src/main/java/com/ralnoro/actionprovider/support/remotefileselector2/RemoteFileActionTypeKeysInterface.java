/*
 * String keys that name the action types a remote file selector can register; each value equals
 * its constant's name.
 */
package com.ralnoro.actionprovider.support.remotefileselector2;

public interface RemoteFileActionTypeKeysInterface
{
	String OPEN_FOLDER_ACTION = "OPEN_FOLDER_ACTION";
	String UP_ONE_LEVEL_ACTION = "UP_ONE_LEVEL_ACTION";
	String START_SEARCH_ACTION = "START_SEARCH_ACTION";
	String ADD_FOLDER_ACTION = "ADD_FOLDER_ACTION";
	String DISPLAY_SEARCH_RESULTS_ACTION = "DISPLAY_SEARCH_RESULTS_ACTION";	
}
