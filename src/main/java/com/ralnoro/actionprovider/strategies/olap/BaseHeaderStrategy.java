package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.entities.AttributeDescriptorInterface;

import java.util.Locale;

/**
 * The BaseHeaderStrategy class works on the OLAP model.
 * It provides attribute descriptors common to actions
 * on the row and column header area of the OLAP table.
 * <P>
 * Attribute descriptors provided include:
 * <UL>
 *   <LI><b>axis</b>: String constant indicating the axis where the selected tuple element is found.
 *   <LI><b>isMeasure</b>: boolean indicating whether the measure axis is where the selected tuple element is found.
 *   <LI><b>rowTuples</b>: String array with the labels for all tuples on the row axis.
 *   <LI><b>columnTuples</b>: String array with the labels for all tuples on the column axis.
 *   <LI><b>tupleElements</b>: Java array with selected TupleElement objects (Swing only).
 *   <LI><b>tupleElement</b>: Java TupleElement object that was selected (Swing only).
 *   <LI><b>tupleLabel</b>: label for selected tuple element.
 *   <LI><b>tupleElementIndex</b>: String array with index of the selected tuple element (Web only).
 *   <LI><b>tupleIndex</b>: String array with the index of the tuple at the selected tuple element (Web only).
 *   <LI><b>axisIndex</b>: String array with the index of the axis where the selected tuple element is found (Web only).
 *   <LI><b>areaValue</b>: String constant indicating the area where the selected tuple element is found (Web only).
 * </UL>
 */
public abstract class BaseHeaderStrategy extends BaseOLAPModelStrategy {
 /**
  * Constant value for the "tupleElement" attribute.
  */
  public static final String TUPLE_ELEMENT = "tupleElement";

 /**
  * Constant value for the Swing "tupleElements" attribute.
  */
  public static final String TUPLE_ELEMENTS = "tupleElements";

 /**
  * Constant value for the dynamic "axis" attribute.
  */
  public static final String AXIS = "axis";

 /**
  * Constant value for the dynamic "isMeasure" attribute.
  */
  public static final String IS_MEASURE = "isMeasure";

 /**
  * Constant value for the dynamic "tupleElementIndex" attribute.
  */
  public static final String TUPLE_ELEMENT_INDEX = "tupleElementIndex";

 /**
  * Constant value for the dynamic "tupleIndex" attribute.
  */
  public static final String TUPLE_INDEX = "tupleIndex";

 /**
  * Constant value for the dynamic "axisIndex" attribute.
  */
  public static final String AXIS_INDEX = "axisIndex";

 /**
  * Constant value for the dynamic "rowTuples" attribute.
  */
  public static final String ROW_TUPLES = "rowTuples";

 /**
  * Constant value for the dynamic "columnTuples" attribute.
  */
  public static final String COLUMN_TUPLES = "columnTuples";

 /**
  * Constant value for the dynamic "tupleLabel" attribute.
  */
  public static final String TUPLE_LABEL = "tupleLabel";

 /**
  * Constant value for the dynamic "areaValue" attribute.
  */
  public static final String AREA_VALUE = "areaValue";

 /**
  * Constant value for the dynamic "rowIndex" attribute.
  */
  public static final String ROW_INDEX = "rowIndex";

 /**
  * Constant value for the dynamic "columnIndex" attribute.
  */
  public static final String COLUMN_INDEX = "columnIndex";


 /**
  * Creates a strategy with the default settings.
  */
  public BaseHeaderStrategy() {}


 /**
  * Calling this constructor will set the listener type and the
  * OLAP action utility object.
  *
  * @param isSwingListener Flag indicating whether this strategy
  *                        will be designed for an ApplicationListener
  *                        OR an ActionProviderListener (web).
  * @param olapUtilObject The utility for all OLAP actions.
  */
  public BaseHeaderStrategy(boolean isSwingListener, OLAPActionUtil olapUtilObject) {
    // The listener type and util object pass unchanged up the chain to BaseOLAPStrategy.
    super(isSwingListener, olapUtilObject);
  }


 /**
  * Sets up the attributes in the action that are used by all Header actions.
  *
  * @protocol Called implicitly by getAction in each concrete Header strategy.
  *
  * @action The action being initialized.
  * @commandDescription The text to use for the action Command's description.
  * @locale The locale to use in initializing the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The superclasses run first, so model, table and the OLAP attributes exist before the header
    // attributes.
    super.initializeActionAttributes(action, commandDescription, locale);
    // Swing carries the selected TupleElement object. The web carries string indices for the
    // element, its tuple and its axis instead.
    if(isSwing()) {
      action.putValue(TUPLE_ELEMENT, null);
    }
    else {
      action.putValue(TUPLE_ELEMENT_INDEX, null);
      // The index attributes are excluded from encoding. Each key is put before its descriptor is
      // fetched.
      action.getAttributeDescriptor(TUPLE_ELEMENT_INDEX).setSupplementalProperty("ENCODE", Boolean.FALSE);
      action.putValue(TUPLE_INDEX, null);
      action.getAttributeDescriptor(TUPLE_INDEX).setSupplementalProperty("ENCODE", Boolean.FALSE);
      action.putValue(AXIS_INDEX, null);
      action.getAttributeDescriptor(AXIS_INDEX).setSupplementalProperty("ENCODE", Boolean.FALSE);
      // dataItem uses a literal key rather than a constant. On the web it is hidden, excluded from
      // encoding and flagged DYNAMIC, and BaseTitleStrategy sets it up the same way in both modes.
      action.putValue("dataItem", null);
      AttributeDescriptorInterface dataItemDescriptor = action.getAttributeDescriptor("dataItem");
      dataItemDescriptor.setSupplementalProperty("ENCODE", Boolean.FALSE);
      dataItemDescriptor.setVisible(false);
      dataItemDescriptor.setSupplementalProperty("DYNAMIC", Boolean.TRUE);
    }
  }

 /**
  * Records all dependencies for the dynamic attributes in this strategy.
  *
  * @protocol Called implicitly by the Command constructor.
  */
  protected void initialize() {
    // The superclass registers model and table before the header attributes.
    super.initialize();
    addDynamicValueInfo(AXIS, null, null);
    // tupleElement is registered in both modes, although only the Swing branch of
    // initializeActionAttributes puts it.
    addDynamicValueInfo(TUPLE_ELEMENT, null, null);
    addDynamicValueInfo(IS_MEASURE, null, null);
    // dataItem is registered in both modes, while its descriptor properties above are set only on
    // the web.
    addDynamicValueInfo("dataItem", null, null);
    if(isSwing()) {
      addDynamicValueInfo(TUPLE_ELEMENTS, null, null);
    }
    else {
      addDynamicValueInfo(ROW_TUPLES, null, null);
      addDynamicValueInfo(COLUMN_TUPLES, null, null);
      // The web values come from these OLAPActionUtil methods, named as plain strings and
      // unchecked by the compiler. A rename on the util class must be repeated here.
      addDynamicValueInfo(TUPLE_ELEMENT_INDEX, "getStringTupleElementIndex", null);
      addDynamicValueInfo(TUPLE_INDEX, "getStringTupleIndex", null);
      addDynamicValueInfo(AXIS_INDEX, "getStringAxisIndexFromTupleElement", null);
      addDynamicValueInfo(TUPLE_LABEL, "getTupleElementLabel", null);
      addDynamicValueInfo(AREA_VALUE, "getHeaderAreaValue", null);
      // The row and column indices use the same util methods as BaseDataCellStrategy.
      addDynamicValueInfo(ROW_INDEX, "getStringRowIndex", null);
      addDynamicValueInfo(COLUMN_INDEX, "getStringColumnIndex", null);
    }
  }



 /**
  * Validates that the action being enabled in response to a selection in the
  * Header area can be done within the current state of the OLAP ResultSet.
  *
  * @protocol Called whenever an action is enabled for display by the listener.
  *
  * @return The new enabled state of the action.
  * @action The command to be enabled.
  * @supportFilter The support filter representing the current selection in the OLAPModel or OLAPTable.
  */
  public int getActionStatus(BaseAction action, ActionSupportFilter supportFilter) {
    // The OR keeps every flag from the inherited status and from the header area check. Neither
    // can clear the other's flags.
    return super.getActionStatus(action, supportFilter) | OLAPActionUtil.validateHeaderArea(supportFilter);
  }


} // end BaseHeaderStrategy
