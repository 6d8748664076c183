package com.ralnoro.actionprovider;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the menu order of an area's actions: its elements are action types (String),
 * {@link com.ralnoro.swing.util.ActionList#SEPARATOR} and nested ActionOrderLists (sub-menus).
 * A nested list may name an action type whose action supplies the sub-menu's label and status.
 */
public class ActionOrderList {
  private final String name;
  private final List elements;
  private String actionType;
  private boolean enabledIfEmpty = true;

  /**
   * Creates an order list.
   *
   * @param name the sub-menu label ("ROOT_NAME" for the top level).
   */
  public ActionOrderList(String name) {
    this(name, 10);
  }

  /**
   * Creates an order list.
   *
   * @param name the sub-menu label.
   * @param capacity the expected number of elements.
   */
  public ActionOrderList(String name, int capacity) {
    this.name = name;
    this.elements = new ArrayList(capacity);
  }

  /**
   * Appends an element.
   *
   * @param element an action type, the separator marker or a nested ActionOrderList.
   */
  public void add(Object element) {
    elements.add(element);
  }

  /** @return the elements in order. */
  public List getElements() {
    return elements;
  }

  /** @return the sub-menu label. */
  public String getName() {
    return name;
  }

  /** @return the action type that supplies this sub-menu's label and status, or null. */
  public String getActionType() {
    return actionType;
  }

  /** @param actionType the action type that supplies this sub-menu's label and status. */
  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  /** @return true if the sub-menu stays enabled when none of its actions applies. */
  public boolean isEnabledIfEmpty() {
    return enabledIfEmpty;
  }

  /** @param enabledIfEmpty true if the sub-menu stays enabled when none of its actions applies. */
  public void setEnabledIfEmpty(boolean enabledIfEmpty) {
    this.enabledIfEmpty = enabledIfEmpty;
  }
}
