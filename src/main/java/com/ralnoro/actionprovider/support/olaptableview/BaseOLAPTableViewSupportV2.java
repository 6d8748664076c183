/*
 * Declares the action type keys used by OLAP table view support subclasses and leaves action
 * creation to them. initialize calls createDefaultActions, which is empty here, so no default
 * action is registered unless a subclass overrides it.
 */
package com.ralnoro.actionprovider.support.olaptableview;

import com.ralnoro.actionprovider.support.BaseActionProviderSupport;

/**
 * BaseOLAPTableViewSupportV2 is responsible for the creation of ActionInterface
 * objects for use with the OLAPTableview.
 */
public abstract class BaseOLAPTableViewSupportV2
              extends BaseActionProviderSupport
              implements OLAPTableViewAreaInterface
	{

  /**
   * Same prefix as BaseOLAPTableViewSupport, so both classes read the same resource keys.
   */
  public static final String RB_KEY = "BaseOLAPTableViewSupport.";
  
  //Common OLAPActionTypeKey headerActions
  public static final String DRILL_UP_ACTION              = "DRILL_UP_ACTION";
  public static final String DRILL_DOWN_ACTION            = "DRILL_DOWN_ACTION";
  public static final String EXPAND_ACTION                = "EXPAND_ACTION";
  public static final String EXPAND_ALL_ACTION            = "EXPAND_ALL_ACTION";
  public static final String COLLAPSE_ALL_ACTION          = "COLLAPSE_ALL_ACTION";
  public static final String COLLAPSE_ACTION              = "COLLAPSE_ACTION";
  /**
   * These sort keys carry no level-label or cell-value qualifier; the qualified forms follow
   * below.
   */
  public static final String ASCENDING_SORT_ACTION        = "ASCENDING_SORT_ACTION";
  public static final String DESCENDING_SORT_ACTION       = "DESCENDING_SORT_ACTION";
  
  // table view actions
  public static final String LEVEL_LABEL_ASCENDING_SORT_ACTION  = "LEVEL_LABEL_ASCENDING_SORT_ACTION";
  public static final String LEVEL_LABEL_DESCENDING_SORT_ACTION = "LEVEL_LABEL_DESCENDING_SORT_ACTION";
  public static final String CELL_VALUE_ASCENDING_SORT_ACTION   = "CELL_VALUE_ASCENDING_SORT_ACTION";
  public static final String CELL_VALUE_DESCENDING_SORT_ACTION  = "CELL_VALUE_DESCENDING_SORT_ACTION";
  public static final String SORT_SELECTOR_ACTION               = "SORT_SELECTOR_ACTION";
  public static final String CLEAR_SORT_ACTION                  = "CLEAR_SORT_ACTION";
  public static final String CLEAR_LEVEL_LABEL_SORT_ACTION      = "CLEAR_LEVEL_LABEL_SORT_ACTION";
  public static final String CLEAR_CELL_VALUE_SORT_ACTION       = "CLEAR_CELL_VALUE_SORT_ACTION";
  public static final String SHOW_DETAIL_ACTION                 = "SHOW_DETAIL_ACTION";
  public static final String ROTATE_ACTION                      = "ROTATE_ACTION";
  public static final String MOVE_ACTION                        = "MOVE_ACTION";
  public static final String MOVE_IN_ACTION                     = "MOVE_IN_ACTION";
  public static final String MOVE_OUT_ACTION                    = "MOVE_OUT_ACTION";
  public static final String MOVE_MEASURE_IN_ACTION             = "MOVE_MEASURE_IN_ACTION";
  public static final String MOVE_MEASURE_OUT_ACTION            = "MOVE_MEASURE_OUT_ACTION";
  /**
   * Several constant names differ from their values. The ranking, filter, query and totals keys
   * hold RANKING_ACTION, ADVANCED_FILTER_SELECTOR_ACTION, DATAITEM_SELECTOR_ACTION and
   * TOTALS_ACTION. The filter and query values are the strings BaseOLAPTableViewSupport registers,
   * so match on the value, not the name.
   */
  public static final String RANKING_SELECTOR_ACTION            = "RANKING_ACTION";
  public static final String FILTER_SELECTOR_ACTION             = "ADVANCED_FILTER_SELECTOR_ACTION";
  public static final String RESTRICTED_FILTER_SELECTOR_ACTION  = "RESTRICTED_FILTER_SELECTOR_ACTION";
  public static final String QUERY_SELECTOR_ACTION              = "DATAITEM_SELECTOR_ACTION";
  public static final String TOTALS_SELECTOR_ACTION			      = "TOTALS_ACTION";
  public static final String EXPORT_TO_EXCEL_ACTION			        = "EXPORT_TO_EXCEL_ACTION";
  public static final String SHOW_DETAIL_DATA_SELECTOR_ACTION = "SHOW_DETAIL_DATA_SELECTOR_ACTION";

  /**
   * The action class goes to the base support unchanged; unlike BaseOLAPTableViewSupport, no
   * dynamic values are registered here.
   */
  public BaseOLAPTableViewSupportV2(Class actionClass) {
    super(actionClass);
  }

  public void initialize() {
    createDefaultActions();
  }

  /**
   * Empty, so initialize registers no default actions unless a subclass overrides this.
   */
  protected void createDefaultActions() {
  }

}
