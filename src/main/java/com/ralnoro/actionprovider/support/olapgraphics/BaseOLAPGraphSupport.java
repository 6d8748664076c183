package com.ralnoro.actionprovider.support.olapgraphics;

import com.ralnoro.actionprovider.support.BaseActionProviderSupport;

/**
 * BaseOLAPGraphSupport is responsible for the creation of ActionInterface
 * objects, for use with UI Components.  Specifically, this support will
 * create actions shared by GraphAxes and the GraphPlot objects associated
 * with OLAP data.
 * <p>
 * The rule of thumb for putting an action on this class versus the OLAP-based 
 * graphics classes is as follows:
 * <ul>
 * <li>If the action applies to any OLAP graphic (plots or axes), it should be
 *     on this class.</li>
 * <li>If it applies to one particular subset (only axes), it should be on
 *     that OLAP graphic's class, for instance, BaseOLAPAxisSupport</li>
 * <li>If it applies to a particular type of data (any GraphPlot),
 *     it should be on that data type's class, for instance, BaseChartSupport</li>
 * </ul>
 */
public abstract class BaseOLAPGraphSupport extends BaseActionProviderSupport implements OLAPGraphAreaInterface {

  public static final String DRILL_DOWN_ACTION = "DRILL_DOWN_ACTION";
  public static final String DRILL_UP_ACTION = "DRILL_UP_ACTION";
  /**
   * The same strings as in BaseGraphSupport. Action types are matched by value, so keep them in
   * step.
   */
  public static final String ASCENDING_SORT_ACTION = "ASCENDING_SORT_ACTION";
  public static final String DESCENDING_SORT_ACTION = "DESCENDING_SORT_ACTION";
  public static final String EXPAND_ACTION = "EXPAND_ACTION";
  public static final String COLLAPSE_ACTION = "COLLAPSE_ACTION";

  public BaseOLAPGraphSupport(Class actionClass) {
    super(actionClass);
  }

  /**
   * Deferred from the constructor so the subclass is fully built before actions are created. This
   * class registers nothing by default.
   */
  public void initialize() {
    createDefaultActions();
  }

  /**
   * Subclasses override this to register shared OLAP actions. The Swing subclass does not override
   * it and creates no actions at all.
   */
  protected void createDefaultActions() {
    
  }

}
