package com.ralnoro.actionprovider.support.olaptableview;

import com.ralnoro.actionprovider.ActionOrderList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.Area;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.strategies.ActionStrategyInterface;
import com.ralnoro.actionprovider.strategies.olap.SwingOLAPActionStrategyFactory;
import com.ralnoro.swing.util.ActionList;

import java.util.Map;

/**
 * A Swing specific OLAPTableViewSupport
 *
 */
public class SwingOLAPTableViewSupport extends BaseOLAPTableViewSupport implements SwingOLAPActionTypeKeysInterface, SwingOLAPTableViewAreaInterface {

/**
 * This constructor create a new instance of the class passing a Class object
 * instance that corresponds to the class for which this instance is the
 * ActionSupport.
 * 
 * @param acoClass The object class.
 */
public SwingOLAPTableViewSupport(Class acoClass) {
	super (acoClass);
}
/**
 * This method registers information about dynamic value changes.
 */
protected void registerDynamicValueInfo() {
	// The superclass entries are registered first. The lines below add the Swing table areas on
	// top of them.
	super.registerDynamicValueInfo();
    addDynamicValueInfo("DATA_CELL_AREA",         "tupleElement",        null, null, null, false);
    addDynamicValueInfo("DATA_CELL_AREA",         "cellOrdinal",         null, null, null, false);
    addDynamicValueInfo("DATA_CELL_AREA",         "tupleElements",       null, null, null, false);
    addDynamicValueInfo("ROW_HEADER_AREA",        "tupleElements",       null, null, null, false);
    addDynamicValueInfo("COLUMN_HEADER_AREA",     "tupleElements",       null, null, null, false);
    addDynamicValueInfo("TITLE_AREA",             "axisLabel",           null, null, null, false);
    addDynamicValueInfo("COLUMN_TITLE_AREA",      "axisLabel",           null, null, null, false);
    addDynamicValueInfo("ROW_TITLE_AREA",         "axisLabel",           null, null, null, false);
}
/** Cached class reference for SelectorAction. */
static Class selectorActionClass = null;
/** Cached class reference for TableViewAction. */
static Class tableViewActionClass = null;
/**
 * This method creates and returns a new BaseAction object instance for
 * the passed area and actionType values.  It uses the ActionStrategy
 * specified for the area and actionType, sets the strategy on the new
 * action then calls the strategy method to initialize the action before
 * returning it.
 * 
 * @param area The area identifier.
 * @param actionType The action identifier.
 * 
 * @return A new SelectorAction or TableViewAction instance, or null if no
 *             action class is set, the action cannot be instantiated or no
 *             ActionStrategy exists for the area and actionType.
 */
public BaseAction newActionInstance(String area, String actionType) {
	// create the base action
	BaseAction action = null;
	// With no action class set, nothing is created and the method returns the initial null.
	if (getActionClass() != null) {
		try {
            //
            // Create either a new TableViewAction or a new SelectorAction
            //

            if ((actionType == "SHOW_DETAIL_DATA_SELECTOR_ACTION")       ||
                (actionType == "SORT_SELECTOR_ACTION")                   ||
                (actionType == "ADVANCED_FILTER_SELECTOR_ACTION")        ||
                (actionType == "DATAITEM_SELECTOR_ACTION")               ||
                (actionType == "TOTALS_ACTION")                          ||
                (actionType == "FILTER_AND_RANK_SELECTOR_ACTION")        ||
                (actionType == "SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION") ||
                (actionType == "PERCENT_CALCULATIONS_SELECTOR_ACTION")) {

                // The class is looked up once and then kept in the static field, so later calls
                // skip Class.forName. SelectorAction and TableViewAction each have their own
                // cache.
                Class actionClazz = selectorActionClass==null?
                    selectorActionClass=classForName("com.ralnoro.swing.visuals.tableview.actions.SelectorAction"):selectorActionClass;
                // newInstance needs an accessible no-argument constructor. If it fails, the
                // exception is caught below and null is returned.
                action = (BaseAction)actionClazz.newInstance();
            } else {
                Class actionClazz = tableViewActionClass==null?
                    tableViewActionClass=classForName("com.ralnoro.swing.visuals.tableview.actions.TableViewAction"):tableViewActionClass;
                action = (BaseAction)actionClazz.newInstance();
            }
		} catch (InstantiationException ie) {
			return null;
		} catch (IllegalAccessException iae) {
			return null;
		}
        //
        // Now apply the action strategy to the action
        //
		ActionStrategyInterface actionStrategy = SwingOLAPActionStrategyFactory.
			getActionStrategy(area, actionType, true);
		// A missing strategy returns null, and the action already instantiated above is dropped.
		// Callers get the same null as when instantiation fails.
		if (actionStrategy == null) {
			return null;
		}
		// The strategy and action type are set before initializeAction, so the strategy receives
		// an action that already carries both.
		action.setActionStrategy(actionStrategy);
		action.setActionType(actionType);
		actionStrategy.initializeAction(action, area, getLocale());
	}
	return action;
}
/**
 * This method creates all of the default actions.
 */
protected void createDefaultActions() {
	// Base actions are created first. The tool bar and title areas are then filled with this
	// class's actions.
	super.createDefaultActions();
	// Tool Bar Area
	registerToolBarActions("TOOLBAR_AREA");
	// The order list names the action types registered on the line above. An action added to one
	// list should be added to the other as well.
	setActionOrderList(getToolBarOrderList(2), null, "TOOLBAR_AREA");
	// Title Area
	registerTitleActions("TITLE_AREA");
	// registerTitleActions calls the superclass version first, so the title area holds both base
	// and Swing actions before its order is set.
	setActionOrderList(getTitleOrderList(0), null, "TITLE_AREA");
}
/**
 * This method registers the actions for the header areas.
 * 
 * @param area The area identifier.
 */
protected void registerHeaderActions(String area) {
	super.registerHeaderActions(area);
    // Each action type used by getHeaderOrderList that is not supplied by the superclass is
    // registered here.
    createAndRegisterAction(area, "MOVE_MEASURE_MENU_ACTION");
    createAndRegisterAction(area, "MOVE_MENU_ACTION");
    createAndRegisterAction(area, "SORT_SELECTOR_ACTION");
    createAndRegisterAction(area, "DATAITEM_SELECTOR_ACTION");
    createAndRegisterAction(area, "TOTALS_ACTION"); 
    createAndRegisterAction(area, "SHOW_DETAIL_DATA_SELECTOR_ACTION"); 
    createAndRegisterAction(area, "ADVANCED_FILTER_SELECTOR_ACTION"); 
    createAndRegisterAction(area, "FILTER_AND_RANK_SELECTOR_ACTION"); 
    createAndRegisterAction(area, "SORT_DATA_MENU_ACTION");
    createAndRegisterAction(area, "EXPORT_TO_EXCEL_ACTION");
    createAndRegisterAction(area, "SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION"); 
    createAndRegisterAction(area, "PERCENT_CALCULATIONS_SELECTOR_ACTION"); 
}
/**
 * This method registers the actions for the Title Area.
 *
 * @param area The area identifier.
 */
protected void registerTitleActions(String area) {
    super.registerTitleActions(area);
    createAndRegisterAction(area, "EXPORT_TO_EXCEL_ACTION");
    createAndRegisterAction(area, "SORT_SELECTOR_ACTION");
    createAndRegisterAction(area, "TOTALS_ACTION");
    createAndRegisterAction(area, "MOVE_MENU_ACTION");
    createAndRegisterAction(area, "SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION"); 
    createAndRegisterAction(area, "PERCENT_CALCULATIONS_SELECTOR_ACTION"); 
}  
/**
 * This method registers the actions for the Data Cell Area.
 *
 * @param area The area identifier.
 */
protected void registerDataCellActions(String area) {
    super.registerDataCellActions(area);
    createAndRegisterAction(area, "COPY_ACTION");
    createAndRegisterAction(area, "ROTATE_ACTION");
    createAndRegisterAction(area, "ADVANCED_FILTER_SELECTOR_ACTION");
    createAndRegisterAction(area, "DATAITEM_SELECTOR_ACTION");
    createAndRegisterAction(area, "TOTALS_ACTION");
    createAndRegisterAction(area, "SHOW_DETAIL_DATA_SELECTOR_ACTION");
    createAndRegisterAction(area, "EXPORT_TO_EXCEL_ACTION");
    createAndRegisterAction(area, "SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION");
    createAndRegisterAction(area, "PERCENT_CALCULATIONS_SELECTOR_ACTION"); 
}
/**
 * This method registers the actions for the Tool Bar Area.
 *
 * @param area The area identifier.
 */
protected void registerToolBarActions(String area) {
    // Unlike the other register methods, this one does not call the superclass. The tool bar area
    // therefore gets only the six actions listed, in the same set as getToolBarOrderList.
    createAndRegisterAction(area, "SORT_SELECTOR_ACTION");
    createAndRegisterAction(area, "ADVANCED_FILTER_SELECTOR_ACTION"); 
    createAndRegisterAction(area, "DATAITEM_SELECTOR_ACTION"); 
    createAndRegisterAction(area, "TOTALS_ACTION"); 
    createAndRegisterAction(area, "SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION"); 
    createAndRegisterAction(area, "PERCENT_CALCULATIONS_SELECTOR_ACTION"); 
}
/**
 * This method returns an ActionOrderList for the specified areaOrdinal.
 * 
 * @param areaOrdinal The area numeric id.
 * 
 * @return An ActionOrderList for the specified areaOrdinal.
 */
protected ActionOrderList getHeaderOrderList(int areaOrdinal) {
    // The second argument equals the number of entries added below: four for the sort list, two
    // for each move list.
    ActionOrderList sortList = new ActionOrderList(RB.getStringResource("BaseOLAPTableViewSupport.", "sortLabel.txt"), 4);
    // This type matches the SORT_DATA_MENU_ACTION registered in registerHeaderActions. The move
    // lists below likewise match MOVE_MENU_ACTION and MOVE_MEASURE_MENU_ACTION.
    sortList.setActionType("SORT_DATA_MENU_ACTION");
    sortList.setEnabledIfEmpty(false);
	sortList.add("CELL_VALUE_ASCENDING_SORT_ACTION");
	sortList.add("CELL_VALUE_DESCENDING_SORT_ACTION");
	sortList.add("CLEAR_CELL_VALUE_SORT_ACTION");
	sortList.add("SORT_SELECTOR_ACTION");
    
    ActionOrderList moveList = new ActionOrderList(RB.getStringResource("BaseOLAPTableViewSupport.", "move.txt"), 2);
    moveList.setActionType("MOVE_MENU_ACTION");
    moveList.setEnabledIfEmpty(false);
	moveList.add("MOVE_IN_ACTION");
	moveList.add("MOVE_OUT_ACTION");	

    // This uses the same label resource as moveList. The two submenus are told apart only by their
    // action type.
    ActionOrderList moveMeasureList = new ActionOrderList(RB.getStringResource("BaseOLAPTableViewSupport.", "move.txt"), 2);
    moveMeasureList.setActionType("MOVE_MEASURE_MENU_ACTION");
    moveMeasureList.setEnabledIfEmpty(false);
	moveMeasureList.add("MOVE_MEASURE_IN_ACTION");
	moveMeasureList.add("MOVE_MEASURE_OUT_ACTION");	    

	ActionOrderList actionList = new ActionOrderList("ROOT_NAME");
    actionList.setEnabledIfEmpty(false);
	actionList.add("DRILL_DOWN_ACTION");	
	actionList.add("EXPAND_ACTION");
	actionList.add("COLLAPSE_ACTION");
	// The separators split the menu into three groups: navigation and layout, selectors and
	// calculations, then detail and export.
	actionList.add(ActionList.SEPARATOR);
	actionList.add(sortList);
	actionList.add("MOVE_ACTION");
	actionList.add(moveMeasureList);
	actionList.add(moveList);
	actionList.add("ROTATE_ACTION");
	actionList.add(ActionList.SEPARATOR);
    actionList.add("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION");
    actionList.add("ADVANCED_FILTER_SELECTOR_ACTION");
	actionList.add("FILTER_AND_RANK_SELECTOR_ACTION");
	actionList.add("DATAITEM_SELECTOR_ACTION");
	actionList.add("TOTALS_ACTION");
	actionList.add("PERCENT_CALCULATIONS_SELECTOR_ACTION");
	actionList.add(ActionList.SEPARATOR);
	actionList.add("SHOW_DETAIL_DATA_SELECTOR_ACTION");
    actionList.add("EXPORT_TO_EXCEL_ACTION");
	return actionList;
}
/**
 * This method returns a ActionOrderList for the specified areaOrdinal.
 * 
 * @param areaOrdinal The area numeric id.
 * 
 * @return An ActionOrderList for the specified areaOrdinal.
 */
protected ActionOrderList getTitleOrderList(int areaOrdinal) {

    // This sort list sets no action type, unlike the header version. Its four entries sort on
    // level labels instead of cell values.
    ActionOrderList sortList = new ActionOrderList(RB.getStringResource("BaseOLAPTableViewSupport.", "sortLabel.txt"), 4);

    sortList.setEnabledIfEmpty(false);
	sortList.add("LEVEL_LABEL_ASCENDING_SORT_ACTION");
	sortList.add("LEVEL_LABEL_DESCENDING_SORT_ACTION");
	sortList.add("CLEAR_LEVEL_LABEL_SORT_ACTION");
	sortList.add("SORT_SELECTOR_ACTION");	
	
    ActionOrderList moveList = new ActionOrderList(RB.getStringResource("BaseOLAPTableViewSupport.", "move.txt"), 2);
    moveList.setActionType("MOVE_MENU_ACTION");
    moveList.setEnabledIfEmpty(false);
	moveList.add("MOVE_IN_ACTION");
	moveList.add("MOVE_OUT_ACTION");	

	ActionOrderList actionList = new ActionOrderList("ROOT_NAME");
    actionList.setEnabledIfEmpty(false);
	actionList.add("DRILL_UP_ACTION");	
	actionList.add("EXPAND_ALL_ACTION");
	actionList.add("COLLAPSE_ALL_ACTION");
	actionList.add(ActionList.SEPARATOR);
	actionList.add(sortList);
	actionList.add("MOVE_ACTION");
	actionList.add(moveList);
	actionList.add("ROTATE_ACTION");
	actionList.add(ActionList.SEPARATOR);
    actionList.add("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION");
    actionList.add("ADVANCED_FILTER_SELECTOR_ACTION");
	actionList.add("DATAITEM_SELECTOR_ACTION");
	actionList.add("TOTALS_ACTION");
	actionList.add("PERCENT_CALCULATIONS_SELECTOR_ACTION");
	actionList.add(ActionList.SEPARATOR);
    actionList.add("EXPORT_TO_EXCEL_ACTION");
	return actionList;
}
/**
 * This method returns a ActionOrderList for the specified areaOrdinal.
 * 
 * @param areaOrdinal The area numeric id.
 * 
 * @return An ActionOrderList for the specified areaOrdinal.
 */
protected ActionOrderList getDataCellOrderList(int areaOrdinal) {

	// The data cell menu has no separators or submenus, and every entry is a single action.
	ActionOrderList actionList = new ActionOrderList("ROOT_NAME");
    actionList.setEnabledIfEmpty(false);
    actionList.add("COPY_ACTION");
    actionList.add("ROTATE_ACTION");
    actionList.add("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION");
    actionList.add("ADVANCED_FILTER_SELECTOR_ACTION");
    actionList.add("DATAITEM_SELECTOR_ACTION");
    actionList.add("TOTALS_ACTION");
    actionList.add("PERCENT_CALCULATIONS_SELECTOR_ACTION");
    actionList.add("SHOW_DETAIL_DATA_SELECTOR_ACTION");
    actionList.add("EXPORT_TO_EXCEL_ACTION");
	return actionList;
}
/**
 * This method returns a ActionOrderList for the tool bar area.
 * 
 * @param areaOrdinal The area numeric id.
 * 
 * @return An ActionOrderList for the specified areaOrdinal.
 */
protected ActionOrderList getToolBarOrderList(int areaOrdinal) {

	// The areaOrdinal argument is not used, so the list is the same whatever value is passed.
	ActionOrderList actionList = new ActionOrderList("ROOT_NAME");
    actionList.setEnabledIfEmpty(false);
    actionList.add("SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION");
    actionList.add("SORT_SELECTOR_ACTION");
    actionList.add("ADVANCED_FILTER_SELECTOR_ACTION");
    actionList.add("DATAITEM_SELECTOR_ACTION");
    actionList.add("TOTALS_ACTION");
    actionList.add("PERCENT_CALCULATIONS_SELECTOR_ACTION");
	return actionList;
}
/**
 * This method returns the Map of attributes used to resolve an area 
 * scoped key. This implementation always returns null.
 * 
 * @param data The ActionSupportFilter object instance to get the area scope
 *             attributes for.
 * 
 * @return null.
 */
protected Map getAreaScopeAttributeMap(ActionSupportFilter data) {
	// With a null map, no attributes are available for resolving area scoped keys.
	return null;
}

/**
 * This method is used to validate whether the Area is valid.
 * 
 * @param area The area to validate.
 * @param data The ActionSupportFilter object instance.
 * 
 * @return true; every Area is considered valid.
 */
protected boolean validArea(Area area, ActionSupportFilter data) {
	// Every area passes validation regardless of the filter.
	return true;
}


    /**
     * Turns the checked ClassNotFoundException into an Error. It is not caught by the
     * InstantiationException and IllegalAccessException handlers in newActionInstance, so a
     * missing action class propagates to the caller instead of producing a null action.
     */
    static Class classForName(String name){
        try{
            return Class.forName(name);
        }
        catch(ClassNotFoundException cnfe){
            // Only the message of the original exception is carried over into the Error.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
