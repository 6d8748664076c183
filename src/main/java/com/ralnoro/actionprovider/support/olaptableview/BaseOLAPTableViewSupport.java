/*
 * Builds the default action set for an OLAP table view. At construction it records which dynamic
 * values each area receives; the areas are row and column headers, data cells and three title
 * areas. initialize then registers the header actions for row and column headers and gives each
 * area an order list from the abstract getters. Every action is created through newActionInstance,
 * which subclasses implement, so a subclass decides which of the registered types actually yield
 * an action and in what order they appear.
 */
package com.ralnoro.actionprovider.support.olaptableview;

import com.ralnoro.actionprovider.ActionOrderList;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.support.BaseActionProviderSupport;

/**
 * BaseOLAPTableViewSupport is responsible for the creation of ActionInterface
 * objects for use with the OLAPTableview Component.
 */
public abstract class BaseOLAPTableViewSupport
              extends BaseActionProviderSupport
              implements OLAPTableViewAreaInterface, OLAPActionTypeKeysInterface {

  public static final String RB_KEY = "BaseOLAPTableViewSupport.";

  public BaseOLAPTableViewSupport(Class actionClass) {
    super(actionClass);
    // Called from the constructor, so it runs before any subclass constructor body; an override
    // must not rely on subclass fields being set.
    registerDynamicValueInfo();
  }

  protected void registerDynamicValueInfo(){
      // Each of the six areas receives the model and the table; the later groups add keys only to
      // the areas they name.
      addDynamicValueInfo("ROW_HEADER_AREA", "model", null, null, null, false);
      addDynamicValueInfo("COLUMN_HEADER_AREA", "model", null, null, null, false);
      addDynamicValueInfo("DATA_CELL_AREA", "model", null, null, null, false);
      addDynamicValueInfo("TITLE_AREA", "model", null, null, null, false);
      addDynamicValueInfo("ROW_TITLE_AREA", "model", null, null, null, false);
      addDynamicValueInfo("COLUMN_TITLE_AREA", "model", null, null, null, false);

      addDynamicValueInfo("ROW_HEADER_AREA", "table", null, null, null, false);
      addDynamicValueInfo("COLUMN_HEADER_AREA", "table", null, null, null, false);
      addDynamicValueInfo("DATA_CELL_AREA", "table", null, null, null, false);
      addDynamicValueInfo("TITLE_AREA", "table", null, null, null, false);
      addDynamicValueInfo("ROW_TITLE_AREA", "table", null, null, null, false);
      addDynamicValueInfo("COLUMN_TITLE_AREA", "table", null, null, null, false);

      // Header areas also carry the axis, the tuple element and the measure flag.
      addDynamicValueInfo("ROW_HEADER_AREA", "axis", null, null, null, false);
      addDynamicValueInfo("COLUMN_HEADER_AREA", "axis", null, null, null, false);
      addDynamicValueInfo("ROW_HEADER_AREA", "tupleElement", null, null, null, false);
      addDynamicValueInfo("COLUMN_HEADER_AREA", "tupleElement", null, null, null, false);

      addDynamicValueInfo("ROW_HEADER_AREA", "isMeasure", null, null, null, false);
      addDynamicValueInfo("COLUMN_HEADER_AREA", "isMeasure", null, null, null, false);

      // Title areas carry the level name, level label, measure flag and axis rather than a tuple
      // element.
      addDynamicValueInfo("TITLE_AREA", "uniqueLevelName", null, null, null, false);
      addDynamicValueInfo("COLUMN_TITLE_AREA", "uniqueLevelName", null, null, null, false);
      addDynamicValueInfo("ROW_TITLE_AREA", "uniqueLevelName", null, null, null, false);

      addDynamicValueInfo("TITLE_AREA", "levelLabel", null, null, null, false);
      addDynamicValueInfo("COLUMN_TITLE_AREA", "levelLabel", null, null, null, false);
      addDynamicValueInfo("ROW_TITLE_AREA", "levelLabel", null, null, null, false);

      addDynamicValueInfo("TITLE_AREA", "isMeasure", null, null, null, false);
      addDynamicValueInfo("COLUMN_TITLE_AREA", "isMeasure", null, null, null, false);
      addDynamicValueInfo("ROW_TITLE_AREA", "isMeasure", null, null, null, false);

      addDynamicValueInfo("TITLE_AREA", "axis", null, null, null, false);
      addDynamicValueInfo("COLUMN_TITLE_AREA", "axis", null, null, null, false);
      addDynamicValueInfo("ROW_TITLE_AREA", "axis", null, null, null, false);
  }

  public void initialize() {
    createDefaultActions();
  }

  protected void createDefaultActions() {
    // register header and data cell actions
    registerHeaderActions("ROW_HEADER_AREA");
    registerHeaderActions("COLUMN_HEADER_AREA");
    // Data cell registration adds nothing unless a subclass overrides registerDataCellActions, and
    // title areas get no actions from this method.
    registerDataCellActions("DATA_CELL_AREA");

    // register order lists
    setActionOrderList(getHeaderOrderList(0), null, "ROW_HEADER_AREA");
    // Order lists are set after registration. Each getter receives its own mode value: 0 for row
    // headers, 1 for column headers and 2 for data cells; the subclass interprets these.
    setActionOrderList(getHeaderOrderList(1), null, "COLUMN_HEADER_AREA");
    setActionOrderList(getDataCellOrderList(2), null, "DATA_CELL_AREA");
  }

  protected void registerHeaderActions(String rowOrCol) {
    // register all possible actions; each Impl. will know which ones to create
    createAndRegisterAction(rowOrCol, "EXPAND_ACTION");
    createAndRegisterAction(rowOrCol, "DRILL_DOWN_ACTION");
    createAndRegisterAction(rowOrCol, "COLLAPSE_ACTION");

    // Header sorts work on cell values, while the title actions below sort by level label.
    createAndRegisterAction(rowOrCol, "CELL_VALUE_ASCENDING_SORT_ACTION");
    createAndRegisterAction(rowOrCol, "CELL_VALUE_DESCENDING_SORT_ACTION");
    createAndRegisterAction(rowOrCol, "CLEAR_CELL_VALUE_SORT_ACTION");

    // The move and rotate types are registered for both headers and titles.
    createAndRegisterAction(rowOrCol, "MOVE_ACTION");
    createAndRegisterAction(rowOrCol, "MOVE_IN_ACTION");
    createAndRegisterAction(rowOrCol, "MOVE_OUT_ACTION");
    createAndRegisterAction(rowOrCol, "ROTATE_ACTION");

    createAndRegisterAction(rowOrCol, "MOVE_MEASURE_IN_ACTION");
    createAndRegisterAction(rowOrCol, "MOVE_MEASURE_OUT_ACTION");
  }

  /**
   * Registers twelve title action types under the given area, using the same create-and-register
   * path as the headers.
   */
  protected void registerTitleActions(String rowOrCol) {
    createAndRegisterAction(rowOrCol, "DRILL_UP_ACTION");

    createAndRegisterAction(rowOrCol, "EXPAND_ALL_ACTION");
    createAndRegisterAction(rowOrCol, "COLLAPSE_ALL_ACTION");

    createAndRegisterAction(rowOrCol, "LEVEL_LABEL_ASCENDING_SORT_ACTION");
    createAndRegisterAction(rowOrCol, "LEVEL_LABEL_DESCENDING_SORT_ACTION");
    createAndRegisterAction(rowOrCol, "CLEAR_LEVEL_LABEL_SORT_ACTION");

    createAndRegisterAction(rowOrCol, "MOVE_ACTION");
    createAndRegisterAction(rowOrCol, "MOVE_IN_ACTION");
    createAndRegisterAction(rowOrCol, "MOVE_OUT_ACTION");
    createAndRegisterAction(rowOrCol, "ROTATE_ACTION");

    createAndRegisterAction(rowOrCol, "ADVANCED_FILTER_SELECTOR_ACTION");
    createAndRegisterAction(rowOrCol, "DATAITEM_SELECTOR_ACTION");
  }

  protected void registerDataCellActions(String dataCell) {
    // no data cell actions are registered by default
  }

  protected BaseAction createAndRegisterAction(String rowOrCol, String actionType) {
    // The action is returned after registration so that callers can adjust it further.
    BaseAction action = newActionInstance(rowOrCol, actionType);
    addDefaultAction(action, rowOrCol);
    return action;
  }

  /**
   * Implementations supply the order for each area; mode is the value that createDefaultActions
   * passes.
   */
  protected abstract ActionOrderList getHeaderOrderList(int mode);

  protected abstract ActionOrderList getTitleOrderList(int mode);

  protected abstract ActionOrderList getDataCellOrderList(int mode);

}
