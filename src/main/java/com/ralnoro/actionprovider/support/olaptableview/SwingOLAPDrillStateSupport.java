/*
 * Builds the Swing drill state actions and fills their attributes per filter. newActionInstance
 * creates a bare TableViewAction with a drill command for either drill state type.
 * getAreaScopeAttributeMap copies the model, tuple element and data item for the drill state area.
 * getActionScopeAttributeMap picks the label and unique name for the action's index in the drill
 * state lists. The link flag is cleared when the element cannot step-navigate or the entry is the
 * current end of the drill path, and only linked entries get a tooltip.
 */
package com.ralnoro.actionprovider.support.olaptableview;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.Area;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.commands.olap.DrillDownMemberNameCommand;
import com.ralnoro.commands.olap.DrillToLevelCommand;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.text.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for drill state actions.
 */
public class SwingOLAPDrillStateSupport
              extends BaseOLAPDrillStateSupport {

  /**
   * Shared by all instances and loaded on first use by newActionInstance.
   */
  static Class tableViewActionClass;

  public SwingOLAPDrillStateSupport(Class actionClass) {
    super(actionClass);
  }

  public BaseAction newActionInstance(String actionType) {
    return newActionInstance(null, actionType);
  }

  public BaseAction newActionInstance(String areaType, String actionType) {
    BaseAction base = null;

    // With no action class configured, no action is built and null is returned.
    if (getActionClass() != null) {
      // actions are always TableViewAction instances, whatever the configured action class
      if (tableViewActionClass == null) {
        // loadClass turns a missing class into NoClassDefFoundError, which the catches below do
        // not handle.
        tableViewActionClass =
          loadClass("com.ralnoro.swing.visuals.tableview.actions.TableViewAction");
      }
      try {
        base = (BaseAction) tableViewActionClass.newInstance();
      } catch (InstantiationException ie) {
        return null;
      } catch (IllegalAccessException iae) {
        return null;
      }

      // These keys start as null and are filled later from the attribute maps.
      base.putValue("model",           null);
      base.putValue("tupleElement",    null);

       if (actionType == DRILL_DOWN_MEMBER_ACTION) {
        base.setCommand(new DrillDownMemberNameCommand("Drill down member", true));
        base.putValue("Name", "Drill Down Member");
        base.putValue("ShortDescription", null);
        base.putValue("uniqueMemberName", null);
        base.putValue("dataItem",         null);
        base.putValue("link", Boolean.TRUE);
      }
      else if (actionType == DRILL_TO_LEVEL_ACTION) {
        base.setCommand(new DrillToLevelCommand("Drill up to level", true));
        base.putValue("Name", "Drill To Level");
        base.putValue("ShortDescription", null);
        base.putValue("uniqueLevelName",  null);
        base.putValue("dataItem",         null);
        base.putValue("link", Boolean.TRUE);
      }
      else base = null;

      // Any type other than the two drill state constants, compared by reference, leaves base null
      // here.
      if (base != null) base.setActionType(actionType);
    }
    return base;
  }

  protected Map getAreaScopeAttributeMap(ActionSupportFilter filter) {
    Map map = new HashMap();
    String type = filter.getAreaType();

    if(type.equals(DRILL_STATE_AREA) ){
      map.put("model", filter.getAttribute("model"));
      TupleElementInterface tupleElement = (TupleElementInterface)filter.getAttribute("tupleElement");
      map.put("tupleElement",tupleElement);
      map.put("dataItem", filter.getAttribute("dataItem"));
      // Marks the entry as plain text when its data item cannot step-navigate, as decided by
      // isNavigatable.
      if (!isNavigatable(filter.getAttribute("model"),tupleElement)){
          map.put("link",Boolean.FALSE);
      }
    }
    return map;
  }

  protected Map getActionScopeAttributeMap(String actionType, ActionSupportFilter filter) {
    Map map = new HashMap();
    try {
        if (actionType == DRILL_DOWN_MEMBER_ACTION ||
       actionType == DRILL_TO_LEVEL_ACTION) {
      int index = filter.getActionIndex();
      List <String> drillStateUniqueNames = (List <String>) filter.getAttribute("drillStateUniqueNames");
      List <String> drillStateLabels = (List <String>) filter.getAttribute("drillStateLabels");
      boolean isAllLevel = ((Boolean)filter.getAttribute("isAllLevel")).booleanValue();
      boolean includeAllLevel = ((Boolean)filter.getAttribute("includeAllLevel")).booleanValue();
      String name = null;
      if (actionType == DRILL_DOWN_MEMBER_ACTION) {
        // Get member name
        index = isAllLevel?index+1:index;

        // With isAllLevel the lists begin with an extra entry, so the action index is shifted by
        // one: index 0 reads entry 1.
        name = (String)drillStateLabels.get(index);
        map.put("uniqueMemberName", (String)drillStateUniqueNames.get(index));

        // Determine if we're drilled down completely on this axis
        index = isAllLevel && includeAllLevel?drillStateLabels.size()-2:drillStateLabels.size()-1;
        // Example: four labels with isAllLevel and includeAllLevel give a last index of 2, so
        // action index 2, which reads entry 3, loses its link.
        if (index == filter.getActionIndex()) {
          map.put("link", Boolean.FALSE);
        }
      } else {
        // Get cell uniqueLevelName
        name = (String)drillStateLabels.get(filter.getActionIndex()-1);
        // Drill-to-level indices are one-based against the lists: action index 1 reads entry 0.
        map.put("uniqueLevelName", (String)drillStateUniqueNames.get(filter.getActionIndex()-1));

        // determine if we're drilled down completely on this axis
        if (isAllLevel && filter.getActionIndex()==2 && drillStateLabels.size() == 2){
            // With isAllLevel and only two labels, action index 2 points at the current level, so
            // it is not a link.
            map.put("link",Boolean.FALSE);
        }
      }

      map.put("Name", name);

      // Only entries that are still linked get the formatted tooltip, whose message key is
      // prefixed by RB_KEY.
      if(!map.containsKey("link")){
          map.put("ShortDescription", Message.format(
              RB.getStringResource(RB_KEY, "upToToolTip.txt"), name));
      }
    }
    }catch(Exception e) {
        // missing or inconsistent drill state attributes leave the map as filled so far
    }
    return map;
  }

  protected boolean isConverted(){
      return true;
  }

  protected BaseAction setActionAttributes(BaseAction base, ActionSupportFilter filter) {
    // we have already set in the getActionScopeAttributeMap() call
    return base;
  }

  protected boolean validArea(Area area, ActionSupportFilter filter) {
    return true;

  }
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // Rethrown as an Error, so the failure reaches callers unchecked rather than as a null
      // action.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
