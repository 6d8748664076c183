package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.entities.AttributeDescriptorInterface;

import java.util.Locale;

/**
 * The BaseTitleStrategy class works on the OLAP model.
 * It provides attribute descriptors common to actions
 * on the OLAP table title area.
 * <P>
 * Attribute descriptors provided include:
 * <UL>
 *   <LI><b>uniqueLevelName</b>: String constant indicating the level name associated with this Title's area.
 *   <LI><b>levelLabel</b>: String constant indicating the level label associated with this Title's area.
 *   <LI><b>isMeasure</b>: String constant indicating whether the title for this area is contained within the measure tuple.
 *   <LI><b>axisLabel</b>: String constant indicating the level label associated with this Title's area (Swing only).
 *   <LI><b>axis</b>: String constant indicating the axis with which this Title is associated.
 *   <LI><b>axisIndex</b>: String constant indicating the index of the axis with which this Title is associated
 *   <LI><b>areaValue</b>: String constant indicating this Title's area.
 * </UL>
 */
public abstract class BaseTitleStrategy extends BaseOLAPModelStrategy {
 /**
  * Constant value for the dynamic "uniqueLevelName" attribute.
  */
  public static final String UNIQUE_LEVEL_NAME = "uniqueLevelName";
 
 /**
  * Constant value for the dynamic "axisLabel" attribute.
  */
  public static final String AXIS_LABEL = "axisLabel";
  
 /**
  * Constant value for the dynamic "axis" attribute.
  */
  public static final String AXIS = "axis";

 /**
  * Constant value for the dynamic "isMeasure" attribute.
  */
  public static final String IS_MEASURE = "isMeasure";

 /**
  * Constant value for the dynamic "levelLabel" attribute.
  */
  public static final String LEVEL_LABEL = "levelLabel";
  
 /**
  * Constant value for the dynamic "axisIndex" attribute.
  */
  public static final String AXIS_INDEX = "axisIndex";
  
 /**
  * Constant value for the dynamic "areaValue" attribute.
  */
  public static final String AREA_VALUE = "areaValue";


 /**
  * Creates a strategy with the default settings.
  */
  public BaseTitleStrategy() {}


 /**
  * Calling this constructor will set the listener type and the
  * OLAP action utility object.
  *
  * @param isSwingListener Flag indicating whether this strategy
  *                        will be designed for an ApplicationListener
  *                        OR an ActionProviderListener (web).
  * @param olapActionUtil The utility for all OLAP actions.
  */
  public BaseTitleStrategy(boolean isSwingListener, OLAPActionUtil olapActionUtil) {
    // This passes straight through to BaseOLAPModelStrategy.
    super(isSwingListener, olapActionUtil);
  }


 /**
  * Sets up the attributes in the action that are used by all Title actions.
  *
  * @protocol Called implicitly by getAction in each concrete Title strategy.
  *
  * @action The action being initialized.
  * @commandDescription The text to use for the action Command's description.
  * @locale The locale to use in initializing the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The model attributes are set before the title attributes.
    super.initializeActionAttributes(action, commandDescription, locale);
    // uniqueLevelName is put in both modes, and initialize registers it as dynamic.
    action.putValue(UNIQUE_LEVEL_NAME, null);
    // dataItem is set up the same way as in BaseHeaderStrategy, but here it applies in both modes:
    // hidden, excluded from encoding and flagged DYNAMIC.
    action.putValue("dataItem", null);
    AttributeDescriptorInterface dataItemDescriptor = action.getAttributeDescriptor("dataItem");
    dataItemDescriptor.setSupplementalProperty("ENCODE", Boolean.FALSE);
    dataItemDescriptor.setVisible(false);
    dataItemDescriptor.setSupplementalProperty("DYNAMIC", Boolean.TRUE);
  }

 /**
  * Records all dependencies for the dynamic attributes in this strategy.
  *
  * @protocol Called implicitly by the Command constructor.
  */
  protected void initialize() {
    // The superclass registers model and table first.
    super.initialize();
    addDynamicValueInfo(UNIQUE_LEVEL_NAME, null, null);
    addDynamicValueInfo(LEVEL_LABEL, null, null);
    addDynamicValueInfo(IS_MEASURE, null, null);
    // dataItem is registered in both modes, matching its setup above.
    addDynamicValueInfo("dataItem", null, null);
    addDynamicValueInfo(AXIS, null, null);
    // axisLabel is Swing-only. The web gets the axis index and area value as strings instead.
    if(isSwing()) {
      addDynamicValueInfo(AXIS_LABEL, null, null);
    }
    else {
      // The method names are strings resolved against OLAPActionUtil and are not checked by the
      // compiler.
      addDynamicValueInfo(AXIS_INDEX, "getStringAxisIndexFromAxis", null);
      addDynamicValueInfo(AREA_VALUE, "getTitleAreaValue", null);
    }
  }



 /**
  * Validates that the action being enabled in response to a selection in the
  * Title area can be done within the current state of the OLAP ResultSet.
  *
  * @protocol Called whenever an action is enabled for display by the listener.
  *
  * @return The new enabled state of the action.
  * @action The command to be enabled.
  * @supportFilter The support filter representing the current selection in the OLAPModel or OLAPTable.
  */
  public int getActionStatus(BaseAction action, ActionSupportFilter supportFilter) {
    // The OR merges the inherited status with the title area check. A flag set by either side
    // stays set.
    return super.getActionStatus(action, supportFilter) | OLAPActionUtil.validateTitleArea(supportFilter);
  }


} // end BaseTitleStrategy
