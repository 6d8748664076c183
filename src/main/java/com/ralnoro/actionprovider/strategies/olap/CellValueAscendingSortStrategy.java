package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.SortCommand;

import java.util.Locale;

/**
 * The CellValueAscendingSortStrategy performs an individual action on the data ResultSet
 * when the action's Command's execute() method is called.
 * This strategy provides the attribute descriptors it needs to perform sorting
 * on cell values in ascending order when the action is activated.
 */
public class CellValueAscendingSortStrategy extends BaseHeaderStrategy {
 /**
  * Resource bundle key identifier.
  */
  static final String RB_KEY = "OLAPStrategy.";

 /**
  * The default constructor is needed to create a strategy.
  */
  public CellValueAscendingSortStrategy() {
  }

 /**
  * Calling this constructor will sets the specific type of listener
  * that this strategy will be user with.
  *
  * @param isSwingListener The flag indicating is this strategy will be used with an ApplicationListener
  *                        OR an ActionProviderListener.
  * @param olapActionUtil The utility object for OLAP actions.
  */
  public CellValueAscendingSortStrategy(boolean isSwingListener, OLAPActionUtil olapActionUtil) {
    // This passes straight through to BaseHeaderStrategy.
    super(isSwingListener, olapActionUtil);
  }


 /**
  * Sets up the sort command and the attributes in the action that are used by this strategy.
  *
  * @param action The action being initialized.
  * @param commandDescription The text to use for the action Command's description.
  * @param locale The default locale for the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The header attributes are set before the sort command is attached.
    super.initializeActionAttributes(action, commandDescription, locale);
    // The command text comes from the locale given here and is not refreshed by
    // setLocaleDependentDefaultAttributes. The commandDescription argument is not used for it.
    SortCommand sortCommand = new SortCommand(RB.getStringResource(RB_KEY, "sortAscending.txt", locale), isSwing());
    // This class and CellValueDescendingSortStrategy differ only in sort type, 2 here and 3 there.
    // Both use sort category 100.
    sortCommand.setSortType(2);
    sortCommand.setSortCategory(100);
    action.setCommand(sortCommand);
    // Name starts as null and is filled by setLocaleDependentDefaultAttributes. It is marked
    // non-dynamic so that value is kept.
    action.putValue("Name", null);
    action.getAttributeDescriptor("Name").setSupplementalProperty(
        "DYNAMIC",
        Boolean.FALSE);
    action.setReturnStatus(56);
  }

 /**
  * Sets the default locale-dependent attributes in this action, given a locale.
  *
  * @param action The action being updated.
  * @param commandDescription The text to use for the action Command's description.
  * @param locale The new go-to locale.
  */
  public void setLocaleDependentDefaultAttributes(BaseAction action, String commandDescription, Locale locale) {
    super.setLocaleDependentDefaultAttributes(action, commandDescription, locale);
    // Only Name follows a later locale change. The command text keeps the locale from
    // initialization.
    action.putValue("Name", RB.getStringResource(RB_KEY, "sortAscending.txt", locale));
  }


 /**
  * Determines the status for this action.
  * On the web the action is disabled if the selection is not the last element of a set.
  *
  * @param action The BaseAction being tested.
  * @param supportFilter The current selection in the OLAPModel or OLAPTable.
  *
  * @return The new enabled state of the action.
  */
  public int getActionStatus(BaseAction action, ActionSupportFilter supportFilter) {
    int returnStatus;
    
	// Both branches start from the inherited header status.
	if (isSwing()) {
      returnStatus = super.getActionStatus(action, supportFilter);
    } else {
      // Ask the super for it.
      returnStatus = super.getActionStatus(action, supportFilter);
      // On the web the util object may disable the action when the selection is not the last
      // element of a set. It receives and returns the whole status value.
      returnStatus = ((OLAPActionUtil) getUtilObject()).getDisabledIfNotLastElement(supportFilter, returnStatus);
    }
    return returnStatus;
  }



} // end CellValueAscendingSortStrategy
