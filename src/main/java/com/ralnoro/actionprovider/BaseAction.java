package com.ralnoro.actionprovider;

import com.ralnoro.util.Log;
import com.ralnoro.actionprovider.strategies.ActionStrategyInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptor;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action as the framework builds it: named attributes (each with a descriptor; "Name",
 * "ShortDescription", "SmallIcon", "model", ...), the command it runs, its action type,
 * its strategy and the status bits for which it is offered disabled.
 * Every value put creates a modifiable descriptor; the modifiable attributes are handed
 * on to the command when the action runs.
 */
public class BaseAction {
  private final Map descriptors = new LinkedHashMap();
  private final Map values = new HashMap();
  private DynamicAttributeCommandInterface command;
  private String actionType;
  private int returnStatus;
  private ActionStrategyInterface actionStrategy;
  private BaseActionProvider actionProvider;

  /** Creates an action without attributes. */
  public BaseAction() {
  }

  /**
   * Sets an attribute value, creating the attribute and its descriptor if needed.
   *
   * @param key the attribute name.
   * @param value the value (may be null).
   */
  public void putValue(String key, Object value) {
    if (!descriptors.containsKey(key)) {
      descriptors.put(key, new AttributeDescriptor(key));
    }
    Object old = values.put(key, value);
    valueChanged(key, old, value);
  }

  /**
   * @param key the attribute name.
   * @return the value, or null.
   */
  public Object getValue(String key) {
    return values.get(key);
  }

  /**
   * @param name the attribute name.
   * @return the value, or null.
   */
  public Object getAttribute(String name) {
    return values.get(name);
  }

  /**
   * Sets an attribute, adding it if unknown.
   *
   * @param name the attribute name.
   * @param value the value.
   * @throws AttributeSetException if the attribute exists and is not modifiable.
   */
  public void setAttribute(String name, Object value) throws AttributeSetException {
    AttributeDescriptorInterface d = (AttributeDescriptorInterface) descriptors.get(name);
    if (d != null && !d.isModifiable()) {
      throw new AttributeSetException(name + " is not modifiable");
    }
    putValue(name, value);
  }

  /** @param name the attribute to remove with its descriptor. */
  public void removeAttribute(String name) {
    descriptors.remove(name);
    Object old = values.remove(name);
    valueChanged(name, old, null);
  }

  /**
   * @param name the attribute name.
   * @return true if the action has the attribute.
   */
  public boolean containsAttributeNamed(String name) {
    return descriptors.containsKey(name);
  }

  /**
   * @param name the attribute name.
   * @return its descriptor, or null when the action has no such attribute.
   */
  public AttributeDescriptorInterface getAttributeDescriptor(String name) {
    return (AttributeDescriptorInterface) descriptors.get(name);
  }

  /** @return the descriptors of all attributes, in the order they were created. */
  public AttributeDescriptorInterface[] getAttributeDescriptors() {
    return (AttributeDescriptorInterface[]) descriptors.values().toArray(new AttributeDescriptorInterface[descriptors.size()]);
  }

  /** @return the command the action runs, or null. */
  public DynamicAttributeCommandInterface getCommand() {
    return command;
  }

  /** @param command the command the action runs. */
  public void setCommand(DynamicAttributeCommandInterface command) {
    this.command = command;
  }

  /** @return the action type key, for example "UP_ONE_LEVEL_ACTION". */
  public String getActionType() {
    return actionType;
  }

  /** @param actionType the action type key. */
  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  /** @return the status bits for which the action is still offered, disabled. */
  public int getReturnStatus() {
    return returnStatus;
  }

  /** @param mask the status bits for which the action is still offered, disabled. */
  public void setReturnStatus(int mask) {
    this.returnStatus = mask;
  }

  /** @return the strategy that set the action up, or null. */
  public ActionStrategyInterface getActionStrategy() {
    return actionStrategy;
  }

  /** @param strategy the strategy that sets the action up per request. */
  public void setActionStrategy(ActionStrategyInterface strategy) {
    this.actionStrategy = strategy;
  }

  /** @return the provider that handed out the action, or null. */
  public BaseActionProvider getActionProvider() {
    return actionProvider;
  }

  /** @param provider the provider that handed out the action. */
  public void setActionProvider(BaseActionProvider provider) {
    this.actionProvider = provider;
  }

  /**
   * Makes a copy for one request: a new instance of the same class with copies of the
   * descriptors and the same values, command, type, return status, strategy and provider.
   *
   * @return the copy, or null if the class cannot be instantiated.
   */
  public BaseAction copy() {
    BaseAction c;
    try {
      c = (BaseAction) getClass().getDeclaredConstructor().newInstance();
    }
    catch (Exception e) {
      Log.getInstance(BaseAction.class.getName()).error(e);
      return null;
    }
    for (Iterator i = descriptors.values().iterator(); i.hasNext();) {
      AttributeDescriptorInterface d = (AttributeDescriptorInterface) i.next();
      c.descriptors.put(d.getName(), new AttributeDescriptor(d));
    }
    c.values.clear();
    c.values.putAll(values);
    c.command = command;
    c.actionType = actionType;
    c.returnStatus = returnStatus;
    c.actionStrategy = actionStrategy;
    c.actionProvider = actionProvider;
    return c;
  }

  /**
   * Called after an attribute value changed; Swing actions notify their listeners.
   *
   * @param key the attribute name.
   * @param oldValue the previous value.
   * @param newValue the new value.
   */
  protected void valueChanged(String key, Object oldValue, Object newValue) {
  }
}
