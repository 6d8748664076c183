package com.ralnoro.actionprovider.strategies;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.DynamicValueInfo;
import com.ralnoro.entities.AttributeDescriptorInterface;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The base of all action strategies. The constructor stores the Swing flag, sets the
 * utility object through the overridable {@link #setUtilObject(Object)} and then calls
 * {@link #initialize()}, where subclasses register their dynamic values. Per request,
 * {@link #setActionAttributes(BaseAction, ActionSupportFilter)} fills every registered
 * dynamic attribute the action has, unless its descriptor has the supplemental property
 * "DYNAMIC" set to Boolean.FALSE; one the action lacks is added when its value is not null
 * (labels such as "drillUpLevel" or "moveAxis" are read from there).
 */
public abstract class BaseActionStrategy implements ActionStrategyInterface {
  private final boolean swing;
  private Object utilObject;
  private final Map dynamicValues = new LinkedHashMap();

  /**
   * @param isSwing true if the actions are for Swing, false for the web.
   * @param utilObject the object whose methods compute dynamic values.
   */
  public BaseActionStrategy(boolean isSwing, Object utilObject) {
    this.swing = isSwing;
    setUtilObject(utilObject);
    initialize();
  }

  /**
   * Sets up a new action: {@link #initializeActionAttributes} and then
   * {@link #setLocaleDependentDefaultAttributes}.
   */
  public void initializeAction(BaseAction action, String areaType, Locale locale) {
    initializeActionAttributes(action, areaType, locale);
    setLocaleDependentDefaultAttributes(action, areaType, locale);
  }

  /**
   * Declares the action's attributes and sets its command. Subclasses call super first.
   *
   * @param action the action.
   * @param actionId the area or description passed to initializeAction.
   * @param locale the locale.
   */
  protected void initializeActionAttributes(BaseAction action, String actionId, Locale locale) {
  }

  /**
   * Sets the labels and other locale dependent values. Subclasses call super first.
   *
   * @param action the action.
   * @param actionId the area or description passed to initializeAction.
   * @param locale the locale.
   */
  public void setLocaleDependentDefaultAttributes(BaseAction action, String actionId, Locale locale) {
  }

  /**
   * Fills the registered dynamic attributes of the action for the request, adding those the
   * action lacks when their value is not null. Subclasses call super first.
   */
  public void setActionAttributes(BaseAction action, ActionSupportFilter filter) {
    for (Iterator i = dynamicValues.values().iterator(); i.hasNext();) {
      DynamicValueInfo info = (DynamicValueInfo) i.next();
      AttributeDescriptorInterface d = action.getAttributeDescriptor(info.getAttributeName());
      if (d == null) {
        Object value = info.getValue(filter);
        if (value != null) {
          action.putValue(info.getAttributeName(), value);
        }
      }
      else if (!Boolean.FALSE.equals(d.getSupplementalProperty("DYNAMIC"))) {
        action.putValue(info.getAttributeName(), info.getValue(filter));
      }
    }
  }

  /**
   * @return 0 (enabled); subclasses add their bits to super's result.
   */
  public int getActionStatus(BaseAction action, ActionSupportFilter filter) {
    return 0;
  }

  /** Registers the dynamic values; called by the constructor. Subclasses call super first. */
  protected void initialize() {
  }

  /**
   * Registers (or replaces) how an attribute gets its value per request.
   *
   * @param attribute the action attribute.
   * @param methodName a public method <code>Object m(ActionSupportFilter)</code> of the
   *        utility object, or null to copy the filter attribute of the same name.
   * @param utilObject the utility object.
   * @param defaultValue the value when the method is missing or gives null.
   */
  protected void addDynamicValueInfo(String attribute, String methodName, Object utilObject, Object defaultValue) {
    dynamicValues.put(attribute, new DynamicValueInfo(attribute, methodName, utilObject, defaultValue));
  }

  /** @return the utility object. */
  protected Object getUtilObject() {
    return utilObject;
  }

  /** @param utilObject the utility object; subclasses check its type. */
  protected void setUtilObject(Object utilObject) {
    this.utilObject = utilObject;
  }

  /** @return true if the actions are for Swing. */
  protected boolean isSwing() {
    return swing;
  }
}
