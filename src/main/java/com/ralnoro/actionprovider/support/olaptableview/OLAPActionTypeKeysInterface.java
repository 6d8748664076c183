package com.ralnoro.actionprovider.support.olaptableview;

/**
 * The action type keys of the OLAP table view.
 */
public interface OLAPActionTypeKeysInterface {
  /** Drill down a member. */
  public static final String DRILL_DOWN_ACTION = "DRILL_DOWN_ACTION";
  /** Drill up a level. */
  public static final String DRILL_UP_ACTION = "DRILL_UP_ACTION";
  /** Expand a member. */
  public static final String EXPAND_ACTION = "EXPAND_ACTION";
  /** Collapse a member. */
  public static final String COLLAPSE_ACTION = "COLLAPSE_ACTION";
  /** Expand all members of a level. */
  public static final String EXPAND_ALL_ACTION = "EXPAND_ALL_ACTION";
  /** Collapse all members of a level. */
  public static final String COLLAPSE_ALL_ACTION = "COLLAPSE_ALL_ACTION";
  /** Sort by cell values, ascending. */
  public static final String CELL_VALUE_ASCENDING_SORT_ACTION = "CELL_VALUE_ASCENDING_SORT_ACTION";
  /** Sort by cell values, descending. */
  public static final String CELL_VALUE_DESCENDING_SORT_ACTION = "CELL_VALUE_DESCENDING_SORT_ACTION";
  /** Clear the cell value sort. */
  public static final String CLEAR_CELL_VALUE_SORT_ACTION = "CLEAR_CELL_VALUE_SORT_ACTION";
  /** Sort a level by labels, ascending. */
  public static final String LEVEL_LABEL_ASCENDING_SORT_ACTION = "LEVEL_LABEL_ASCENDING_SORT_ACTION";
  /** Sort a level by labels, descending. */
  public static final String LEVEL_LABEL_DESCENDING_SORT_ACTION = "LEVEL_LABEL_DESCENDING_SORT_ACTION";
  /** Clear the label sort. */
  public static final String CLEAR_LEVEL_LABEL_SORT_ACTION = "CLEAR_LEVEL_LABEL_SORT_ACTION";
  /** Move to the other axis. */
  public static final String MOVE_ACTION = "MOVE_ACTION";
  /** Move inwards on the axis. */
  public static final String MOVE_IN_ACTION = "MOVE_IN_ACTION";
  /** Move outwards on the axis. */
  public static final String MOVE_OUT_ACTION = "MOVE_OUT_ACTION";
  /** Move the measures inwards. */
  public static final String MOVE_MEASURE_IN_ACTION = "MOVE_MEASURE_IN_ACTION";
  /** Move the measures outwards. */
  public static final String MOVE_MEASURE_OUT_ACTION = "MOVE_MEASURE_OUT_ACTION";
  /** Swap rows and columns. */
  public static final String ROTATE_ACTION = "ROTATE_ACTION";
  /** Open the filter selector. */
  public static final String ADVANCED_FILTER_SELECTOR_ACTION = "ADVANCED_FILTER_SELECTOR_ACTION";
  /** Open the data item selector. */
  public static final String DATAITEM_SELECTOR_ACTION = "DATAITEM_SELECTOR_ACTION";
}
