package com.ralnoro.actionprovider.support.remotefileselector;

/**
 * Action type keys of the remote file selector.
 * The naming convention is: {ActionBehaviourName}_ACTION
 */
public interface RemoteFileActionTypeKeysInterface  {

    /** Action type key. */
    public static final String OPEN_FOLDER_ACTION = "OPEN_FOLDER_ACTION";
    /** Action type key. */
    public static final String UP_ONE_LEVEL_ACTION = "UP_ONE_LEVEL_ACTION";
    /** Action type key. */
    public static final String START_SEARCH_ACTION = "START_SEARCH_ACTION";
    /** Action type key. */
    public static final String ADD_FOLDER_ACTION = "ADD_FOLDER_ACTION";
    /** Action type key. */
    public static final String DISPLAY_SEARCH_RESULTS_ACTION = "DISPLAY_SEARCH_RESULTS_ACTION";

}
