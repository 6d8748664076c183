/*
 * String keys that name the areas of a remote file selector; each value equals its constant's
 * name.
 */
package com.ralnoro.actionprovider.support.remotefileselector2;

public interface RemoteFileSelectorAreaInterface
{
	String TOOLBAR_AREA = "TOOLBAR_AREA";
	String COMBO_AREA = "COMBO_AREA";
	String TREE_AREA = "TREE_AREA";
	String DRILL_DOWN_AREA = "DRILL_DOWN_AREA";
	String FILTER_TYPE_AREA = "FILTER_TYPE_AREA";
	String SEARCH_BUTTON_AREA = "SEARCH_BUTTON_AREA";  
}
