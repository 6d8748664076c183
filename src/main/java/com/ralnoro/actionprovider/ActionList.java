package com.ralnoro.actionprovider;

/**
 * The actions an action provider returns for one {@link ActionSupportFilter}: SwingActions,
 * {@link #SEPARATOR} markers and nested ActionLists (sub-menus built from the support's
 * {@link ActionOrderList}), in menu order.
 */
public class ActionList extends com.ralnoro.swing.util.ActionList {

  /** Creates an empty, unnamed list. */
  public ActionList() {
    super();
  }

  /**
   * Creates an empty list.
   *
   * @param name the list name (the sub-menu label).
   */
  public ActionList(String name) {
    super(name);
  }
}
