package com.ralnoro.actionprovider.support.remotefileselector;

/**
 *  Area type keys of the remote file selector GUI zones.
 */
public interface RemoteFileSelectorAreaInterface{
    /** AreaType key. */
    public static final String TOOLBAR_AREA = "TOOLBAR_AREA";
    /** AreaType key. */
    public static final String COMBO_AREA = "COMBO_AREA";
    /** AreaType key. */
    public static final String TREE_AREA = "TREE_AREA";
    /** AreaType key. */
    public static final String DRILL_DOWN_AREA = "DRILL_DOWN_AREA";
    /** AreaType key. */
    public static final String FILTER_TYPE_AREA = "FILTER_TYPE_AREA";
    /** AreaType key. */
    public static final String SEARCH_BUTTON_AREA= "SEARCH_BUTTON_AREA";	
}
