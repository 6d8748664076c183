package com.ralnoro.swing.visuals.tableview.actions;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * The action that opens a selector dialog of the OLAP table view (sort, filter, totals, ...). Its strategy
 * gives it the dialog ("selector") and the mode "SHOW"; when chosen, the dialog is placed over the table and
 * the action hands its attributes to its selector command, which fills the dialog's panel and shows it.
 */
public class SelectorAction extends TableViewAction {

  /** Creates an action without attributes (the support makes it by name). */
  public SelectorAction() {
  }

  /**
   * Places the selector dialog over the table, then runs the command.
   *
   * @param e the event.
   */
  public void actionPerformed(ActionEvent e) {
    Object selector = getValue("selector");
    Object table = getValue("table");
    if (selector instanceof Window && table instanceof Component) {
      Util.centerOverWindow((Window) selector, (Component) table);
    }
    super.actionPerformed(e);
  }
}
