package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.CollapseCommand;

import java.util.Locale;

/**
 * The CollapseStrategy performs an individual action on the OLAP ResultSet
 * when the action's Command's execute() method is called.
 * This strategy provides the attribute descriptors it needs to perform collapsing
 * hierarchies on the axes.
 */
public class CollapseStrategy extends BaseHeaderStrategy {
 /**
  * Resource bundle key identifier.
  */
  static final String RB_KEY = "OLAPStrategy.";

 /**
  * The default constructor is needed to create a strategy.
  */
  public CollapseStrategy() {
  }

 /**
  * Calling this constructor will sets the specific type of listener
  * that this strategy will be user with.
  *
  * @param isSwingListener The flag indicating is this strategy will be used with an ApplicationListener
  *                        OR an ActionProviderListener.
  * @olapUtilObject The utility object for OLAP actions.
  */
  public CollapseStrategy(boolean isSwingListener, OLAPActionUtil olapUtilObject) {
    // This passes straight through to BaseHeaderStrategy.
    super(isSwingListener, olapUtilObject);
  }


 /**
  * Sets up the collapse command and the attributes in the action that are used by this strategy.
  *
  * @param action The action being initialized.
  * @param commandDescription The text to use for the action Command's description.
  * @param locale The default locale for the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The header attributes are set before the collapse command is attached.
    super.initializeActionAttributes(action, commandDescription, locale);
    // The command text is fixed at the initialization locale.
    action.setCommand(new CollapseCommand(RB.getStringResource(RB_KEY, "collapse.txt", locale), isSwing()));
    // Swing shows the action by name. The web shows it as an icon with a rollover and a disabled
    // image.
    if(isSwing()) { 
      action.putValue("Name", null);
      action.getAttributeDescriptor("Name").setSupplementalProperty(
          "DYNAMIC",
          Boolean.FALSE);
      // Only the Swing branch sets the return status. The web branch leaves it untouched.
      action.setReturnStatus(56);
    }
    else {
      // Each web icon key is put before its descriptor is fetched and marked non-dynamic.
      // setLocaleDependentDefaultAttributes fills the values.
      action.putValue("SmallIconName", null);
      action.getAttributeDescriptor("SmallIconName").setSupplementalProperty(
        "DYNAMIC",
        Boolean.FALSE);
      action.putValue("RolloverIconName", null);
      action.getAttributeDescriptor("RolloverIconName").setSupplementalProperty(
        "DYNAMIC",
        Boolean.FALSE);
      action.putValue("SmallDisabledIconName", null);
      action.getAttributeDescriptor("SmallDisabledIconName").setSupplementalProperty(
        "DYNAMIC",
        Boolean.FALSE);
      action.putValue("ShortDescription", null);
      action.getAttributeDescriptor("ShortDescription").setSupplementalProperty(
        "DYNAMIC",
        Boolean.FALSE);
      // AlternateText is put without a DYNAMIC setting, unlike the other web attributes.
      action.putValue("AlternateText", null);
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
    // The mode split matches initializeActionAttributes, so each branch fills only the keys that
    // mode created.
    if(isSwing()) {
      action.putValue("Name", RB.getStringResource(RB_KEY, "collapse.txt", locale));
    }
    else { 
      // The image names are locale resources, so a locale change can swap the icons as well as the
      // text.
      action.putValue("SmallIconName", RB.getStringResource(RB_KEY, "minus.image", locale));
      action.putValue("RolloverIconName", RB.getStringResource(RB_KEY, "minusRollover.image", locale));
      action.putValue("SmallDisabledIconName",  RB.getStringResource(RB_KEY, "minusInactive.image", locale));
      action.putValue("ShortDescription", RB.getStringResource(RB_KEY, "collapse.txt",locale));
      // AlternateText uses collapseMember.txt, while ShortDescription uses the same collapse.txt
      // as the Swing Name.
      action.putValue("AlternateText", RB.getStringResource(RB_KEY, "collapseMember.txt", locale));
    }
  }



} // end CollapseStrategy
