package com.ralnoro.actionprovider.support.graphics;

import com.ralnoro.actionprovider.support.BaseActionProviderSupport;

/**
 * BaseGraphSupport is responsible for the creation of ActionInterface
 * objects for use with UI Components.  Specifically, this support will create
 * actions shared by plot and graphic areas.
 * <p>
 * The rule of thumb for putting an action on this class versus the graphic
 * representation classes is as follows:
 * <ul>
 * <li>If the action applies to all graphics (plots or axes), it should be
 *     on this class.</li>
 * <li>If it applies to a particular subset (only charts), it should be
 *     on that graphic's class, for instance, BaseChartSupport.</li>
 * <li>If it applies to a particular type of data (any GraphPlot),
 *     it should be on that data type's class, for instance, BaseOLAPAxisSupport.</li>
 * </ul>
 */
public abstract class BaseGraphSupport extends BaseActionProviderSupport implements GraphAreaInterface {

  /**
   * These values equal the sort constants in BaseOLAPGraphSupport and BaseOLAPTableViewSupportV2,
   * so the plain and OLAP graphic supports share one action type string per sort direction.
   */
  public static final String ASCENDING_SORT_ACTION = "ASCENDING_SORT_ACTION";
  public static final String DESCENDING_SORT_ACTION = "DESCENDING_SORT_ACTION";

  public BaseGraphSupport(Class actionClass) {
    super(actionClass);
  }

  /**
   * Registration happens here, not in the constructor. Nothing is registered unless a subclass
   * overrides createDefaultActions, because it is empty here.
   */
  public void initialize() {
    createDefaultActions();
  }

  protected void createDefaultActions() {
    
  }
}
