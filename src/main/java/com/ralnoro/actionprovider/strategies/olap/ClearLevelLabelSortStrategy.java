package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.SortCommand;

import java.util.Locale;

/**
 * The ClearLevelLabelSortStrategy performs an individual action on the OLAP ResultSet
 * when the action's Command's execute() method is called.
 * This strategy provides the attribute descriptors it needs to clear
 * the sort on the level selected.
 */
public class ClearLevelLabelSortStrategy extends BaseTitleStrategy {
 /**
  * Resource bundle key identifier.
  */
  static final String RB_KEY = "OLAPStrategy.";

 /**
  * The default constructor is needed to create a strategy.
  */
  public ClearLevelLabelSortStrategy() {
  }

 /**
  * Calling this constructor will sets the specific type of listener
  * that this strategy will be user with.
  *
  * @param isSwingListener The flag indicating is this strategy will be used with an ApplicationListener
  *                        OR an ActionProviderListener.
  * @olapUtilObject The utility object for OLAP actions.
  */
  public ClearLevelLabelSortStrategy(boolean isSwingListener, OLAPActionUtil olapUtilObject) {
    // This passes straight through to BaseTitleStrategy.
    super(isSwingListener, olapUtilObject);
  }


 /**
  * Sets up the sort command and the attributes in the action that are used by this strategy.
  *
  * @param action The action being initialized.
  * @param commandDescription The text to use for the action Command's description.
  * @param locale The default locale for the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The title attributes are set before the clear command is attached.
    super.initializeActionAttributes(action, commandDescription, locale);
    // The command text is read once at the initialization locale.
    SortCommand sortCommand = new SortCommand(
        RB.getStringResource(RB_KEY, "clearSort.txt", locale),
        isSwing());
    // Sort type 10 matches ClearCellValueSortStrategy. Category 200, not 100, is what separates
    // this level-label clear from the cell-value clear.
    sortCommand.setSortType(10);
    sortCommand.setSortCategory(200);
    action.setCommand(sortCommand);
    // Name starts as null and is marked non-dynamic. setLocaleDependentDefaultAttributes supplies
    // its text.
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
    // This uses the same clearSort.txt key as the command, but it is refreshed on every locale
    // change.
    action.putValue("Name", RB.getStringResource(RB_KEY, "clearSort.txt", locale));
  }



} // end ClearLevelLabelSortStrategy
