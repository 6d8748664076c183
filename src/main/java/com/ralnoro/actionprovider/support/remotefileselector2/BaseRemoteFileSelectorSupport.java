/*
 * Supplies the default actions and dynamic value bindings for the areas of a remote file selector,
 * on top of BaseActionProviderSupport. The constructor registers the dynamic values for each area.
 * initialize() then creates one default action each for the combo, toolbar and search areas, and
 * adds the drill-down area with no action. One RemoteFileActionUtil instance is shared by every
 * instance and is handed to addDynamicValueInfo, together with a method name, for the location
 * entries. Subclasses can override the register methods to change which actions an area gets.
 */
package com.ralnoro.actionprovider.support.remotefileselector2;

import com.ralnoro.actionprovider.ActionProviderMapPool;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.Area;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.support.BaseActionProviderSupport;
import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;

import java.util.Map;

public abstract class BaseRemoteFileSelectorSupport extends BaseActionProviderSupport implements RemoteFileSelectorAreaInterface, RemoteFileActionTypeKeysInterface
{

	private static RemoteFileActionUtil util = null;

	static
	{
		util = new RemoteFileActionUtil();
	}
	
	public BaseRemoteFileSelectorSupport(Class component)
	{
		super(component);
		// This call runs inside the superclass-style constructor chain, so a subclass override of
		// registerDynamicValueInfo runs before that subclass's own field initializers.
		registerDynamicValueInfo();
	}
	
	protected void registerDynamicValueInfo()
	{
		addDynamicValueInfo(COMBO_AREA, "model",null,null,null,false);
		addDynamicValueInfo(COMBO_AREA, "modelColumn",null,null,null,false);
		// The combo and toolbar areas both register "fullyQualifiedLocation", but each names a
		// different util method: getFullyQualifiedLocation here and
		// getRemoteFileServerModelParentPath for the toolbar.
		addDynamicValueInfo(COMBO_AREA, "fullyQualifiedLocation","getFullyQualifiedLocation",util,null,false);
		
		addDynamicValueInfo(TOOLBAR_AREA, "model",null,null,null,false);
		addDynamicValueInfo(TOOLBAR_AREA, "fullyQualifiedLocation","getRemoteFileServerModelParentPath",util,null,false);
		
		addDynamicValueInfo(SEARCH_BUTTON_AREA, "remoteModel",null,null,null,false);
		addDynamicValueInfo(SEARCH_BUTTON_AREA, "searchAttributes",null,null,null,false);
	}
	
	public void initialize()
	{
		createDefaultActions();
	}


	protected void createDefaultActions()
	{
		registerComboActions(COMBO_AREA);
		

		registerToolBarActions(TOOLBAR_AREA);
		
		registerSearchActions(SEARCH_BUTTON_AREA);
		
		// The drill-down area is made known as an area type without any default action.
		addAreaType(DRILL_DOWN_AREA);
	}
	
	protected void registerComboActions(String area)
	{
		createAndRegisterAction(area, OPEN_FOLDER_ACTION);
	}
	
	protected void registerToolBarActions(String area)
	{
		createAndRegisterAction(area, UP_ONE_LEVEL_ACTION);
	}

	protected void registerSearchActions(String area)
	{
		createAndRegisterAction(area,START_SEARCH_ACTION);
	}
	
	/**
	 * The filter is ignored; the map always comes from the shared pool.
	 */
	protected Map getAreaScopeAttributeMap(ActionSupportFilter filter)
	{
		return ActionProviderMapPool.getMap();
	}
	
	protected BaseAction createAndRegisterAction(String area, String actionType)
	{
		// The action is built for the area first and then registered as that area's default; the
		// caller gets the same instance back to adjust it further.
		BaseAction action = newActionInstance(area, actionType);
		addDefaultAction(action,area);
		return action;		
	}
	
	/**
	 * Every area is accepted, whatever the filter.
	 */
	protected boolean validArea(Area area, ActionSupportFilter filter)
	{
		return true;
	}
}
