package com.ralnoro.actionprovider.strategies;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;

import java.util.Locale;

/**
 * Sets up one kind of action: its attributes, command and labels once, then its attribute
 * values and status for each request.
 */
public interface ActionStrategyInterface {

  /**
   * Sets up a new action: its attributes and command, then its locale dependent values.
   *
   * @param action the action.
   * @param areaType the area (or description) the action is made for.
   * @param locale the locale of the labels.
   */
  public void initializeAction(BaseAction action, String areaType, Locale locale);

  /**
   * Sets the attribute values of the action for a request.
   *
   * @param action the action.
   * @param filter the request.
   */
  public void setActionAttributes(BaseAction action, ActionSupportFilter filter);

  /**
   * @param action the action.
   * @param filter the request.
   * @return the status bits of the action for the request (0 = enabled).
   */
  public int getActionStatus(BaseAction action, ActionSupportFilter filter);
}
