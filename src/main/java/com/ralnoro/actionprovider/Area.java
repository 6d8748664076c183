package com.ralnoro.actionprovider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One area of a view (toolbar, data cell, column header, ...) as registered with a support:
 * its default actions in registration order, its menu order list and the dynamic values
 * copied into every action of the area.
 */
public class Area {
  private final String areaType;
  private final List defaultActions = new ArrayList();
  private final Map dynamicValues = new LinkedHashMap();
  private ActionOrderList orderList;

  /**
   * Creates an empty area.
   *
   * @param areaType the area type key.
   */
  public Area(String areaType) {
    this.areaType = areaType;
  }

  /** @return the area type key. */
  public String getAreaType() {
    return areaType;
  }

  /** @return the default actions (BaseAction) in registration order (the live list). */
  public List getDefaultActions() {
    return defaultActions;
  }

  /** @return the action types of the default actions, in order. */
  public List getActionTypes() {
    List types = new ArrayList();
    for (int i = 0; i < defaultActions.size(); i++) {
      types.add(((BaseAction) defaultActions.get(i)).getActionType());
    }
    return types;
  }

  /**
   * @return the dynamic values of this area (the live map): attribute name to
   *         {DynamicValueInfo, Boolean addToAll}, as registered by the support.
   */
  public Map getDynamicValues() {
    return dynamicValues;
  }

  /** @return the menu order list, or null for registration order. */
  public ActionOrderList getActionOrderList() {
    return orderList;
  }

  /** @param orderList the menu order list. */
  public void setActionOrderList(ActionOrderList orderList) {
    this.orderList = orderList;
  }
}
