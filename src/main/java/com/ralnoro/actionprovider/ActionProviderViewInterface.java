package com.ralnoro.actionprovider;

import java.util.Collection;

/**
 * A view (a component) that shows actions of an action provider. It keeps its own
 * visibility table: an action type hidden in an area of this view is not offered there.
 */
public interface ActionProviderViewInterface {

  /** @return the area types the view's support offers. */
  public Collection listAreaTypes();

  /**
   * @param areaType an area type.
   * @return the action types the view's support offers in the area.
   */
  public Collection listActionTypes(String areaType);

  /**
   * @param areaType the area type.
   * @param actionType the action type.
   * @return false if the action type was hidden in the area of this view.
   */
  public boolean isActionVisible(String areaType, String actionType);

  /**
   * Shows or hides an action type in an area of this view.
   *
   * @param areaType the area type.
   * @param actionType the action type.
   * @param visible false to hide it.
   */
  public void setActionVisible(String areaType, String actionType, boolean visible);

  /** @return an id of the view chosen by the application, or null. */
  public Object getUniqueId();

  /** @param id an id of the view chosen by the application. */
  public void setUniqueId(Object id);
}
