package com.ralnoro.swing.util;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered menu description: its elements are actions, {@link #SEPARATOR} markers and
 * nested action lists (sub-menus). A nested list has a name (the sub-menu label), an
 * enabled state and optionally the action that supplied its label and status.
 */
public class ActionList {
  /** The marker element for a separator between groups of actions. */
  public static final Object SEPARATOR = new Object() {
    public String toString() {
      return "SEPARATOR";
    }
  };

  private final List actions;
  private String name;
  private boolean enabled = true;
  private Object action;

  /** Creates an empty, unnamed list. */
  public ActionList() {
    this(null);
  }

  /**
   * Creates an empty list.
   *
   * @param name the list name (the sub-menu label).
   */
  public ActionList(String name) {
    this.name = name;
    this.actions = new ArrayList();
  }

  /**
   * Appends an element.
   *
   * @param element an action, {@link #SEPARATOR} or a nested ActionList.
   */
  public void add(Object element) {
    actions.add(element);
  }

  /** @return the elements, in menu order (the live list). */
  public List getActions() {
    return actions;
  }

  /** @return the number of elements. */
  public int size() {
    return actions.size();
  }

  /** @return the list name (the sub-menu label). */
  public String getName() {
    return name;
  }

  /** @param name the list name (the sub-menu label). */
  public void setName(String name) {
    this.name = name;
  }

  /** @return true if the sub-menu is enabled. */
  public boolean isEnabled() {
    return enabled;
  }

  /** @param enabled true if the sub-menu is enabled. */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** @return the action that supplied the label and status of this sub-menu, or null. */
  public Object getAction() {
    return action;
  }

  /** @param action the action that supplied the label and status of this sub-menu. */
  public void setAction(Object action) {
    this.action = action;
  }
}
