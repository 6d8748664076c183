package com.ralnoro.actionprovider.support.olapgraphics;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.Area;
import com.ralnoro.actionprovider.BaseAction;

import java.util.HashMap;
import java.util.Map;

/**
 * SwingOLAPGraphSupport is responsible for the setting of common
 * attributes for ActionInterface objects, for use with the
 * GraphAxis and OLAP GraphPlot UI Component classes using the Swing Impl.
 */
public class SwingOLAPGraphSupport extends BaseOLAPGraphSupport {

  static final String RB_KEY       = "SwingOLAPGraphSupport.";

  public SwingOLAPGraphSupport(Class actionClass) {
    super(actionClass);
  }

	public BaseAction newActionInstance(String actionType) {
    return newActionInstance(null, actionType);
  }

  /**
   * Every area and action type yields null, so callers of either overload must accept a null
   * action.
   */
  public BaseAction newActionInstance(String areaType, String actionType) {
  	// no actions are created for OLAP graphics
  	BaseAction base = null;
    return base;
  }

  /**
   * The map is always empty. The filter is still dereferenced, so a null filter throws here.
   */
  protected Map getAreaScopeAttributeMap(ActionSupportFilter filter) {
    Map map = new HashMap();
    filter.getAreaType();
    return map;
  }

  protected Map getActionScopeAttributeMap(String actionType, ActionSupportFilter filter) {
    Map map = new HashMap();
    return map;
  }

  protected BaseAction setActionAttributes(BaseAction base, ActionSupportFilter filter) {
    return base;
  }

  /**
   * Accepts every area and filter without checking either.
   */
  protected boolean validArea(Area area, ActionSupportFilter filter) {
    return true;
  }
}
