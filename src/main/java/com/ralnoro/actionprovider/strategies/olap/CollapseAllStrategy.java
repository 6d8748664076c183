package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.CollapseAllCommand;

import java.util.Locale;

/**
 * The CollapseAllStrategy performs an individual action on the OLAP ResultSet
 * when the action's Command's execute() method is called.
 * This strategy provides the attribute descriptors it needs to perform collapsing
 * all axes members.
 */
public class CollapseAllStrategy extends BaseTitleStrategy {
 /**
  * Resource bundle key identifier.
  */
  static final String RB_KEY = "OLAPStrategy.";

 /**
  * The default constructor is needed to create a strategy.
  */
  public CollapseAllStrategy() {
  }

 /**
  * Calling this constructor will sets the specific type of listener
  * that this strategy will be user with.
  *
  * @param isSwingListener The flag indicating is this strategy will be used with an ApplicationListener
  *                        OR an ActionProviderListener.
  * @olapUtilObject The utility object for OLAP actions.
  */
  public CollapseAllStrategy(boolean isSwingListener, OLAPActionUtil olapUtilObject) {
    // This passes straight through to BaseTitleStrategy.
    super(isSwingListener, olapUtilObject);
  }


 /**
  * Sets up the collapse-all command and the attributes in the action that are used by this strategy.
  *
  * @param action The action being initialized.
  * @param commandDescription The text to use for the action Command's description.
  * @param locale The default locale for the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The title attributes are set before the collapse-all command is attached.
    super.initializeActionAttributes(action, commandDescription, locale);
    // The command text is read from the initialization locale and not updated afterwards.
    action.setCommand(new CollapseAllCommand(RB.getStringResource(RB_KEY, "collapseAll.txt", locale), isSwing()));
    action.putValue("Name", null);
    action.getAttributeDescriptor("Name").setSupplementalProperty(
        "DYNAMIC",
        Boolean.FALSE);
    // Both modes get the same return status here.
    action.setReturnStatus(56);
    // Only web actions get a ShortDescription. It is marked non-dynamic so the locale text set
    // later is kept.
    if(!isSwing()) {
      action.putValue("ShortDescription", null);
      action.getAttributeDescriptor("ShortDescription").setSupplementalProperty(
          "DYNAMIC",
          Boolean.FALSE);
    }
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
    // One lookup serves both Name and the web ShortDescription, so they always carry the same
    // text.
    String actionText = RB.getStringResource(RB_KEY, "collapseAll.txt", locale);
    action.putValue("Name", actionText);
    if(!isSwing()) {
      action.putValue("ShortDescription", actionText);
    }
  }



} // end CollapseAllStrategy
