package com.ralnoro.actionprovider.support;

import com.ralnoro.actionprovider.SwingActionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The delegate that holds, for one Swing view, its action provider, its support type, its
 * unique id and which action types it hides in which areas. Views implement
 * SwingActionProviderViewInterface by forwarding to it.
 */
public class SwingViewerSupport {
  private final Object view;
  private SwingActionProvider actionProvider;
  private String actionSupportType = "";
  private Object uniqueId;
  private final Set hidden = new HashSet();

  /**
   * @param view the view this delegate serves.
   */
  public SwingViewerSupport(Object view) {
    this.view = view;
  }

  /** @return the view this delegate serves. */
  public Object getView() {
    return view;
  }

  /** @return the action provider, or null. */
  public SwingActionProvider getActionProvider() {
    return actionProvider;
  }

  /** @param provider the action provider. */
  public void setActionProvider(SwingActionProvider provider) {
    this.actionProvider = provider;
  }

  /** @return the support type ("" until set). */
  public String getActionSupportType() {
    return actionSupportType;
  }

  /** @param type the support type. */
  public void setActionSupportType(String type) {
    this.actionSupportType = type;
  }

  /** @return the unique id of the view, or null. */
  public Object getUniqueId() {
    return uniqueId;
  }

  /** @param id the unique id of the view. */
  public void setUniqueId(Object id) {
    this.uniqueId = id;
  }

  /**
   * @param areaType the area.
   * @param actionType the action type.
   * @return false if the view hides the action type in the area.
   */
  public boolean isActionVisible(String areaType, String actionType) {
    return !hidden.contains(areaType + '\n' + actionType);
  }

  /**
   * @param areaType the area.
   * @param actionType the action type.
   * @param visible false to hide the action type in the area of this view.
   */
  public void setActionVisible(String areaType, String actionType, boolean visible) {
    if (visible) {
      hidden.remove(areaType + '\n' + actionType);
    }
    else {
      hidden.add(areaType + '\n' + actionType);
    }
  }

  /** @return the area types of the view's support (empty without provider or support). */
  public Collection listAreaTypes() {
    BaseActionProviderSupport support = getSupport();
    return support == null ? new ArrayList() : support.listAreaTypes();
  }

  /**
   * @param areaType an area.
   * @return the action types of the view's support in the area.
   */
  public Collection listActionTypes(String areaType) {
    BaseActionProviderSupport support = getSupport();
    return support == null ? new ArrayList() : support.listActionTypes(areaType);
  }

  private BaseActionProviderSupport getSupport() {
    return actionProvider == null ? null : actionProvider.getSupport(actionSupportType);
  }
}
