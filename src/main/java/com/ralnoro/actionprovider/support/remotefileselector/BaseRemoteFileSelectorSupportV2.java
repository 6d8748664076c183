/*
 * Declares which attribute keys each area carries and registers default actions for the combo,
 * toolbar and search button areas. The constructor records the keys as dynamic value info, where
 * the combo and toolbar path is read through getRemoteFileServerModelPath on a shared
 * RemoteFileActionUtil. initialize then calls createDefaultActions, which passes each area key to
 * its own register hook and adds the tree, drill-down and filter type areas without a default
 * action.
 */
package com.ralnoro.actionprovider.support.remotefileselector;

import com.ralnoro.actionprovider.ActionProviderMapPool;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.Area;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.support.BaseActionProviderSupport;
import com.ralnoro.actionprovider.util.remotefile.RemoteFileActionUtil;

import java.util.Map;

/*
 * Remote file selector support that registers its area attributes as dynamic values.
 */
abstract public class BaseRemoteFileSelectorSupportV2 extends BaseActionProviderSupport implements RemoteFileSelectorAreaInterface, RemoteFileActionTypeKeysInterface
{
    /**
     * One instance, shared by every support object, is the target of the path lookups.
     */
    private static RemoteFileActionUtil util = new RemoteFileActionUtil();

    public BaseRemoteFileSelectorSupportV2(final Class defaultActionClass)
    {
        super(defaultActionClass);
        // Runs during construction, so an override in a subclass executes before that subclass's
        // own fields are initialized.
        registerDynamicValueInfo();
    }
    protected void registerDynamicValueInfo(){
        // empty values are needed for each of these keys
        addDynamicValueInfo(COMBO_AREA, "model", null, null, null, false);
        addDynamicValueInfo(COMBO_AREA, "modelColumn", null, null, null, false);    	
        //path located in model
        addDynamicValueInfo(COMBO_AREA, "path", "getRemoteFileServerModelPath", util, null, false);    	
        // empty values are needed for this key
        addDynamicValueInfo(TOOLBAR_AREA, "model", null, null, null, false);
        //path located in model
        addDynamicValueInfo(TOOLBAR_AREA, "path", "getRemoteFileServerModelPath", util, null, false);    	
        // empty values are needed for each of these keys        
        addDynamicValueInfo(SEARCH_BUTTON_AREA, "serviceModel", null, null, null, false);
        addDynamicValueInfo(SEARCH_BUTTON_AREA, "remoteModel", null, null, null, false);    	
    }
    
    /**
     * Actions are registered here rather than in the constructor, so nothing is added until this
     * is called.
     */
    public void initialize()
    {
        createDefaultActions();
    }

    protected void createDefaultActions()
    {
    	registerComboActions(COMBO_AREA);
    	registerToolBarActions(TOOLBAR_AREA);
    	registerSearchActions(SEARCH_BUTTON_AREA);
        addAreaType(TREE_AREA);
        addAreaType(DRILL_DOWN_AREA);
        addAreaType(FILTER_TYPE_AREA);
    }
    /**
     * Each register hook receives the area key and adds one action for it; a subclass can override
     * a hook to register other actions for that area.
     */
    protected void registerComboActions(final String areaTypeKey){
    	createAndRegisterAction(areaTypeKey, OPEN_FOLDER_ACTION);
    }
    protected void registerToolBarActions(final String areaTypeKey){
    	createAndRegisterAction(areaTypeKey, UP_ONE_LEVEL_ACTION);
    }
    protected void registerSearchActions(final String areaTypeKey){
    	createAndRegisterAction(areaTypeKey, START_SEARCH_ACTION);
    }
    protected Map getAreaScopeAttributeMap(ActionSupportFilter filter)
    {
        return ActionProviderMapPool.getMap();
    }

    /**
     * Builds the action through newActionInstance, so an override there decides its class, then
     * adds it as a default for the same area and returns it for further setup.
     */
    protected BaseAction createAndRegisterAction(final String areaTypeKey, final String actionTypeKey){
    	BaseAction action = newActionInstance(areaTypeKey, actionTypeKey);
    	addDefaultAction(action, areaTypeKey);
    	return action;
    }    

    protected boolean validArea(Area area, ActionSupportFilter filter)
    {
        return true;
    }
}
