package com.ralnoro.actionprovider.support;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionOrderList;
import com.ralnoro.actionprovider.ActionProviderViewInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.Area;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.BaseActionProvider;
import com.ralnoro.actionprovider.CommandSupportedInterface;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.strategies.ActionStrategyInterface;
import com.ralnoro.actionprovider.util.DynamicValueInfo;
import com.ralnoro.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The base of the supports: a support knows, per area, which default actions exist
 * (registered by {@link #createDefaultActions()} through {@link #addDefaultAction}), their
 * menu order ({@link #setActionOrderList}) and the dynamic values of the area
 * ({@link #addDynamicValueInfo}). {@link #getActions(ActionSupportFilter, BaseActionProvider)}
 * builds the actions of one request:
 * <ol>
 * <li>{@link #validArea} must accept the area;</li>
 * <li>each default action (copied 1..n times for a {@link DynamicActionCountInterface}) is
 *     copied; it is left out if the view hides its type or its command does not support the filter;</li>
 * <li>the area's dynamic values, {@link #getAreaScopeAttributeMap} and
 *     {@link #getActionScopeAttributeMap} fill its attributes, then {@link #setActionAttributes}
 *     (by default the action's strategy) does;</li>
 * <li>{@link #getActionStatus} gives its status: 0 = enabled; bits all within the action's
 *     return status = offered disabled; any other bit = left out;</li>
 * <li>the actions are arranged by the area's order list (sub-menus and separators) or kept in
 *     registration order.</li>
 * </ol>
 */
public abstract class BaseActionProviderSupport {
  private final Class actionClass;
  private final Map areas = new LinkedHashMap();
  private Locale locale;

  /**
   * @param actionClass the class of the actions the support makes (SwingAction for Swing).
   */
  public BaseActionProviderSupport(Class actionClass) {
    this.actionClass = actionClass;
  }

  /** @return the class of the actions the support makes. */
  protected Class getActionClass() {
    return actionClass;
  }

  /** @return the locale of the labels (the default locale unless set). */
  protected Locale getLocale() {
    return locale == null ? Locale.getDefault() : locale;
  }

  /** @param locale the locale of the labels; set before {@link #initialize()}. */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /** Creates the default actions; called once by the provider after construction. */
  public void initialize() {
    createDefaultActions();
  }

  /** Registers the default actions of each area. */
  protected void createDefaultActions() {
  }

  /**
   * Creates an action of the support's action class.
   *
   * @param areaType the area.
   * @param actionType the action type.
   * @return the new action, or null if the class cannot be instantiated.
   */
  public BaseAction newActionInstance(String areaType, String actionType) {
    if (actionClass == null) {
      return null;
    }
    try {
      BaseAction action = (BaseAction) actionClass.getDeclaredConstructor().newInstance();
      action.setActionType(actionType);
      return action;
    }
    catch (Exception e) {
      Log.getInstance(BaseActionProviderSupport.class.getName()).error(e);
      return null;
    }
  }

  /**
   * Registers a default action in an area; null (no action could be made) is ignored.
   *
   * @param action the action.
   * @param areaType the area.
   */
  protected void addDefaultAction(BaseAction action, String areaType) {
    if (action != null) {
      getOrCreateArea(areaType).getDefaultActions().add(action);
    }
  }

  /** @param areaType an area that exists even without default actions. */
  protected void addAreaType(String areaType) {
    getOrCreateArea(areaType);
  }

  /**
   * Sets the menu order of an area.
   *
   * @param list the order list.
   * @param variant reserved, null.
   * @param areaType the area.
   */
  protected void setActionOrderList(ActionOrderList list, Object variant, String areaType) {
    getOrCreateArea(areaType).setActionOrderList(list);
  }

  /**
   * Registers (or replaces) a dynamic value of an area, filled into every action of the
   * area that has the attribute.
   *
   * @param areaType the area.
   * @param attribute the action attribute.
   * @param methodName a public method <code>Object m(ActionSupportFilter)</code> of the utility
   *        object, or null to copy the filter attribute of the same name.
   * @param utilObject the utility object.
   * @param defaultValue the value when the method is missing or gives null.
   * @param addToAll true to put the value even into actions lacking the attribute.
   */
  protected void addDynamicValueInfo(String areaType, String attribute, String methodName, Object utilObject,
      Object defaultValue, boolean addToAll) {
    getOrCreateArea(areaType).getDynamicValues().put(attribute,
        new Object[] {new DynamicValueInfo(attribute, methodName, utilObject, defaultValue), Boolean.valueOf(addToAll)});
  }

  /**
   * @param areaType an area type.
   * @return the registered area, or null.
   */
  public Area getArea(String areaType) {
    return (Area) areas.get(areaType);
  }

  /** @return the registered area types. */
  public Collection listAreaTypes() {
    return new ArrayList(areas.keySet());
  }

  /**
   * @param areaType an area type.
   * @return the action types registered in the area.
   */
  public Collection listActionTypes(String areaType) {
    Area area = getArea(areaType);
    return area == null ? new ArrayList() : area.getActionTypes();
  }

  /**
   * @param filter the request.
   * @return attribute values for all actions of the request's area, or null.
   */
  protected Map getAreaScopeAttributeMap(ActionSupportFilter filter) {
    return null;
  }

  /**
   * @param actionType the action type.
   * @param filter the request.
   * @return attribute values for the actions of the type, or null.
   */
  protected Map getActionScopeAttributeMap(String actionType, ActionSupportFilter filter) {
    return null;
  }

  /**
   * @return true if the attribute maps' values are put into the actions as they are, even
   *         under names the actions lack; false to fill only the attributes the actions have.
   */
  protected boolean isConverted() {
    return false;
  }

  /**
   * Sets the per-request attributes of an action: by default through its strategy.
   *
   * @param action the action.
   * @param filter the request.
   * @return the action.
   */
  protected BaseAction setActionAttributes(BaseAction action, ActionSupportFilter filter) {
    ActionStrategyInterface strategy = action.getActionStrategy();
    if (strategy != null) {
      strategy.setActionAttributes(action, filter);
    }
    return action;
  }

  /**
   * @param action the action.
   * @param filter the request.
   * @return the status bits (0 = enabled): by default those of the action's strategy.
   */
  protected int getActionStatus(BaseAction action, ActionSupportFilter filter) {
    ActionStrategyInterface strategy = action.getActionStrategy();
    return strategy == null ? 0 : strategy.getActionStatus(action, filter);
  }

  /**
   * @param area the registered area of the request.
   * @param filter the request.
   * @return false to offer no actions for the request.
   */
  protected boolean validArea(Area area, ActionSupportFilter filter) {
    return true;
  }

  /**
   * Builds the actions for a request.
   *
   * @param filter the request.
   * @param provider the provider handing out the actions.
   * @return the actions in menu order, or null when none applies.
   */
  public ActionList getActions(ActionSupportFilter filter, BaseActionProvider provider) {
    Area area = getArea(filter.getAreaType());
    if (area == null || !validArea(area, filter)) {
      return null;
    }
    Map areaMap = getAreaScopeAttributeMap(filter);
    // action type -> List of prepared actions (in registration order)
    Map prepared = new LinkedHashMap();
    List defaults = area.getDefaultActions();
    for (int i = 0; i < defaults.size(); i++) {
      BaseAction template = (BaseAction) defaults.get(i);
      int count = 1;
      if (this instanceof DynamicActionCountInterface) {
        count = ((DynamicActionCountInterface) this).getActionCount(filter, template.getActionType());
      }
      for (int index = 1; index <= count; index++) {
        filter.setActionIndex(index);
        BaseAction action = prepareAction(template, area, areaMap, filter, provider);
        if (action != null) {
          List list = (List) prepared.get(action.getActionType());
          if (list == null) {
            list = new ArrayList();
            prepared.put(action.getActionType(), list);
          }
          list.add(action);
        }
      }
    }
    filter.setActionIndex(1);
    ActionList result = new ActionList();
    if (area.getActionOrderList() != null) {
      fillOrdered(result, area.getActionOrderList(), prepared);
    }
    else {
      for (Iterator i = prepared.values().iterator(); i.hasNext();) {
        List list = (List) i.next();
        for (int j = 0; j < list.size(); j++) {
          result.add(list.get(j));
        }
      }
    }
    return result.size() == 0 ? null : result;
  }

  /** Copies a default action and sets it up for the request; null when it is left out. */
  private BaseAction prepareAction(BaseAction template, Area area, Map areaMap, ActionSupportFilter filter,
      BaseActionProvider provider) {
    String actionType = template.getActionType();
    ActionProviderViewInterface view = filter.getViewer();
    if (view != null && !view.isActionVisible(area.getAreaType(), actionType)) {
      return null;
    }
    if (template.getCommand() instanceof CommandSupportedInterface
        && !((CommandSupportedInterface) template.getCommand()).isSupported(filter)) {
      return null;
    }
    BaseAction action = template.copy();
    if (action == null) {
      action = template;
    }
    action.setActionProvider(provider);
    for (Iterator i = area.getDynamicValues().values().iterator(); i.hasNext();) {
      Object[] entry = (Object[]) i.next();
      DynamicValueInfo info = (DynamicValueInfo) entry[0];
      if (action.containsAttributeNamed(info.getAttributeName()) || ((Boolean) entry[1]).booleanValue()) {
        action.putValue(info.getAttributeName(), info.getValue(filter));
      }
    }
    putAll(action, areaMap);
    putAll(action, getActionScopeAttributeMap(actionType, filter));
    action = setActionAttributes(action, filter);
    if (action == null) {
      return null;
    }
    int status = getActionStatus(action, filter);
    if ((status & ~action.getReturnStatus()) != 0) {
      return null;
    }
    if (action instanceof SwingAction) {
      ((SwingAction) action).setEnabled(status == 0);
    }
    return action;
  }

  private void putAll(BaseAction action, Map map) {
    if (map == null) {
      return;
    }
    boolean all = isConverted();
    for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      String key = (String) e.getKey();
      if (all || action.containsAttributeNamed(key)) {
        action.putValue(key, e.getValue());
      }
    }
  }

  /** Arranges the prepared actions by an order list; returns the number of actions added. */
  private int fillOrdered(ActionList target, ActionOrderList order, Map prepared) {
    int actions = 0;
    List elements = order.getElements();
    for (int i = 0; i < elements.size(); i++) {
      Object element = elements.get(i);
      if (element == ActionList.SEPARATOR) {
        List current = target.getActions();
        if (current.size() > 0 && current.get(current.size() - 1) != ActionList.SEPARATOR) {
          target.add(ActionList.SEPARATOR);
        }
      }
      else if (element instanceof ActionOrderList) {
        ActionOrderList subOrder = (ActionOrderList) element;
        ActionList sub = new ActionList(subOrder.getName());
        BaseAction label = null;
        if (subOrder.getActionType() != null) {
          List labels = (List) prepared.get(subOrder.getActionType());
          if (labels == null) {
            continue;
          }
          label = (BaseAction) labels.get(0);
          if (label.getValue("Name") != null) {
            sub.setName((String) label.getValue("Name"));
          }
          sub.setAction(label);
        }
        int added = fillOrdered(sub, subOrder, prepared);
        boolean enabled = added > 0 || subOrder.isEnabledIfEmpty();
        if (label instanceof SwingAction && !((SwingAction) label).isEnabled()) {
          enabled = false;
        }
        sub.setEnabled(enabled);
        target.add(sub);
        actions += added;
      }
      else {
        List list = (List) prepared.get(element);
        if (list != null) {
          for (int j = 0; j < list.size(); j++) {
            target.add(list.get(j));
            actions++;
          }
        }
      }
    }
    // no trailing separator
    List current = target.getActions();
    while (current.size() > 0 && current.get(current.size() - 1) == ActionList.SEPARATOR) {
      current.remove(current.size() - 1);
    }
    return actions;
  }

  private Area getOrCreateArea(String areaType) {
    Area area = (Area) areas.get(areaType);
    if (area == null) {
      area = new Area(areaType);
      areas.put(areaType, area);
    }
    return area;
  }
}
