package com.ralnoro.swing.visuals.tableview.actions;

import com.ralnoro.actionprovider.SwingAction;

/**
 * The action of the OLAP table view's pop-up menus and drill state links. When chosen it hands its
 * attributes to its command and runs it (a menu-label action has no command and does nothing).
 * <p>
 * Its Name may name other attributes in braces, filled in when the Name is read: "Up to {drillUpLevel}"
 * shows "Up to Region" while the attribute drillUpLevel is "Region"; a missing value shows as nothing.
 */
public class TableViewAction extends SwingAction {

  /** Creates an action without attributes (the supports make it by name). */
  public TableViewAction() {
  }

  /**
   * @param key the attribute name.
   * @return the value; for the Name, with the attributes it names in braces filled in.
   */
  public Object getValue(String key) {
    Object value = super.getValue(key);
    if (NAME.equals(key) && value instanceof String && ((String) value).indexOf('{') >= 0) {
      return fillIn((String) value);
    }
    return value;
  }

  /** Replaces each {attribute} of the pattern by the attribute's value. */
  private String fillIn(String pattern) {
    StringBuilder text = new StringBuilder(pattern.length() + 16);
    int from = 0;
    int open;
    while ((open = pattern.indexOf('{', from)) >= 0) {
      int close = pattern.indexOf('}', open);
      if (close < 0) {
        break;
      }
      text.append(pattern, from, open);
      Object value = super.getValue(pattern.substring(open + 1, close));
      if (value != null) {
        text.append(value);
      }
      from = close + 1;
    }
    return text.append(pattern.substring(from)).toString();
  }
}
