/*
 * Supplies two drill state actions, drill to level and drill down member, both registered under
 * one drill state area, and reports how many of each a filter calls for, based on its drill state
 * labels. initialize builds the defaults through the subclass's newActionInstance. getActionCount
 * sizes the dynamic list of actions, and isNavigatable lets subclasses decide whether an entry can
 * act as a link.
 */
package com.ralnoro.actionprovider.support.olaptableview;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.support.BaseActionProviderSupport;
import com.ralnoro.actionprovider.support.DynamicActionCountInterface;
import com.ralnoro.iquery.intelligentquery.BusinessQueryProviderInterface;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.BusinessQuery;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;

import java.util.List;

/**
 * This class is responsible for drill state actions.
 */
public abstract class BaseOLAPDrillStateSupport
              extends BaseActionProviderSupport
              implements DynamicActionCountInterface {

  /**
   * Prefix joined with a message key for RB lookups; the Swing subclass uses it for the tooltip
   * text.
   */
  static final String RB_KEY       = "BaseOLAPDrillStateSupport.";

  public static final String DRILL_TO_LEVEL_ACTION     = "DRILL_TO_LEVEL_ACTION";
  public static final String DRILL_DOWN_MEMBER_ACTION  = "DRILL_DOWN_MEMBER_ACTION";
  public static final String DRILL_STATE_AREA          = "DRILL_STATE_AREA";


  public BaseOLAPDrillStateSupport(Class actionClass) {
    super(actionClass);
  }

  public void initialize() {
    createDefaultActions();
  }

  protected void createDefaultActions() {
    // Both actions go under DRILL_STATE_AREA; newActionInstance comes from the concrete subclass,
    // so what gets built depends on it.
    addDefaultAction(newActionInstance(DRILL_STATE_AREA, DRILL_TO_LEVEL_ACTION), DRILL_STATE_AREA);
    addDefaultAction(newActionInstance(DRILL_STATE_AREA, DRILL_DOWN_MEMBER_ACTION), DRILL_STATE_AREA);
  }

  /*
   * This method returns the number of actions based on the contents of the drillStateLabels list
   */
  public int getActionCount(ActionSupportFilter actionSupportFilter, String actionType){
      int totalActionsNumber = 0;

      // Both attributes must be present in the filter: isAllLevel is unboxed directly and the
      // label list is cast unchecked.
      boolean isAllLevel = ((Boolean)actionSupportFilter.getAttribute("isAllLevel")).booleanValue();
      List <String> drillStateLabels = (List <String>)actionSupportFilter.getAttribute("drillStateLabels");

      // A missing or empty label list means no actions of either type.
      if (drillStateLabels == null || drillStateLabels.isEmpty()){
          return totalActionsNumber;
      }

      // Types are matched by reference, so only these constants or equal string literals match,
      // and any other type yields zero. Example with four labels: with isAllLevel this gives 2
      // drill-to-level and 2 drill-down-member actions; without it, 1 and 3.
      if (actionType == DRILL_TO_LEVEL_ACTION){
          totalActionsNumber = (isAllLevel?2:1);
      }
      else if (actionType == DRILL_DOWN_MEMBER_ACTION){
          totalActionsNumber = (isAllLevel?drillStateLabels.size() - 2:drillStateLabels.size()-1);
      }
      return totalActionsNumber;
  }

  /*
   * Returns whether the data item behind the tuple element supports step navigation
   */
  protected boolean isNavigatable(Object model, TupleElementInterface tupleElement) {
    boolean result = false;
    // The data item is looked up only for a model that provides a business query, with a non-null
    // element and an OLAP business model; in every other case the result stays false.
    if (model instanceof BusinessQueryProviderInterface && tupleElement!=null) {
      BusinessQuery businessQuery = ((BusinessQueryProviderInterface)model).getBusinessQuery();
      BusinessModel businessModel = businessQuery.getBusinessModel();
      if (businessModel!=null && businessModel.getStructure().isOLAP()) {
        try {
          DataItem dataItem =
            BusinessQueryToOLAPDataSetAdapter.findDataItem(businessQuery, null, tupleElement, 1);
          // A matching data item must also support STEP_NAVIGATE; an OLAPException from the lookup
          // leaves the result false.
          result = (dataItem != null) ?
            dataItem.isActionSupported(DataItemActionType.STEP_NAVIGATE)
            : false;
        } catch(OLAPException oe) {
        }
      }
    }
    return result;
  }

}
