package com.ralnoro.actionprovider.support.olaptableview;

/**
 * The action type keys of the Swing OLAP table view: those of every OLAP table view, the
 * selector dialogs, copy, export and the sub-menu label actions.
 */
public interface SwingOLAPActionTypeKeysInterface extends OLAPActionTypeKeysInterface {
  /** Label of the "Sort" sub-menu. */
  public static final String SORT_DATA_MENU_ACTION = "SORT_DATA_MENU_ACTION";
  /** Label of the "Move" sub-menu. */
  public static final String MOVE_MENU_ACTION = "MOVE_MENU_ACTION";
  /** Label of the "Move" sub-menu of measures. */
  public static final String MOVE_MEASURE_MENU_ACTION = "MOVE_MEASURE_MENU_ACTION";
  /** Open the sort selector. */
  public static final String SORT_SELECTOR_ACTION = "SORT_SELECTOR_ACTION";
  /** Open the totals selector. */
  public static final String TOTALS_ACTION = "TOTALS_ACTION";
  /** Open the detail data selector. */
  public static final String SHOW_DETAIL_DATA_SELECTOR_ACTION = "SHOW_DETAIL_DATA_SELECTOR_ACTION";
  /** Open the filter and rank selector. */
  public static final String FILTER_AND_RANK_SELECTOR_ACTION = "FILTER_AND_RANK_SELECTOR_ACTION";
  /** Open the calculated item selector. */
  public static final String SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION = "SIMPLE_CALCULATED_ITEM_SELECTOR_ACTION";
  /** Open the percent calculations selector. */
  public static final String PERCENT_CALCULATIONS_SELECTOR_ACTION = "PERCENT_CALCULATIONS_SELECTOR_ACTION";
  /** Export to Excel. */
  public static final String EXPORT_TO_EXCEL_ACTION = "EXPORT_TO_EXCEL_ACTION";
  /** Copy the selected cells. */
  public static final String COPY_ACTION = "COPY_ACTION";
}
