package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;

import java.util.Locale;

/**
 * The BaseDataCellStrategy class works on the OLAP model.
 * It provides attribute descriptors common to actions
 * working within the Data Cell area of the OLAP table.
 * <P>
 * Attribute descriptors provided include:
 * <UL>
 *   <LI><b>rowAxis</b>: String constant indicating the axis index where this data cell's row tuple is located.
 *   <LI><b>columnAxis</b>: String constant indicating the axis index where this data cell's column tuple is located.
 *   <LI><b>rowTuples</b>: String array with the labels for the tuple on the row axis.
 *   <LI><b>columnTuples</b>: String array with the labels for the tuple on the column axis.
 *   <LI><b>rowIndex</b>: String array with the indices for the tuple on the row axis.
 *   <LI><b>columnIndex</b>: String array with the indices for the tuple on the column axis.
 *   <LI><b>tupleElements</b>: Java array with TupleElement objects at each axis intersected by this data cell (Swing only).
 *   <LI><b>tupleElement</b>: Java TupleElement object in the row associated with this data cell (Swing only).
 *   <LI><b>cellOrdinal</b>: int indicating this data cell's ordinal on the ResultSet (Swing only).
 * </UL>
 */
public abstract class BaseDataCellStrategy extends BaseOLAPModelStrategy {
 /**
  * Constant value for the Swing "tupleElement" attribute.
  */
  public static final String TUPLE_ELEMENT = "tupleElement";

 /**
  * Constant value for the Swing "cellOrdinal" attribute.
  */
  public static final String CELL_ORDINAL = "cellOrdinal";

 /**
  * Constant value for the Swing "tupleElements" attribute.
  */
  public static final String TUPLE_ELEMENTS = "tupleElements";

 /**
  * Constant value for the dynamic "columnAxis" attribute.
  */
  public static final String COLUMN_AXIS = "columnAxis";

 /**
  * Constant value for the dynamic "rowAxis" attribute.
  */
  public static final String ROW_AXIS = "rowAxis";

 /**
  * Constant value for the dynamic "rowTuples" attribute.
  */
  public static final String ROW_TUPLES = "rowTuples";

 /**
  * Constant value for the dynamic "columnTuples" attribute.
  */
  public static final String COLUMN_TUPLES = "columnTuples";

 /**
  * Constant value for the dynamic "rowIndex" attribute.
  */
  public static final String ROW_INDEX = "rowIndex";

 /**
  * Constant value for the dynamic "columnIndex" attribute.
  */
  public static final String COLUMN_INDEX = "columnIndex";

 /**
  * Constant value for the dynamic "dataValue" attribute.
  */
  public static final String DATA_VALUE = "dataValue";


 /**
  * Creates a strategy with the default settings.
  */
  public BaseDataCellStrategy() {}


 /**
  * Calling this constructor will set the listener type and the
  * OLAP action utility object.
  *
  * @param isSwingListener Flag indicating whether this strategy
  *                        will be designed for an ApplicationListener
  *                        OR an ActionProviderListener (web).
  * @param olapUtilObject The utility for all OLAP actions.
  */
  public BaseDataCellStrategy(boolean isSwingListener, OLAPActionUtil olapUtilObject) {
    // The listener type and util object pass unchanged up to BaseOLAPStrategy, which hands them to
    // BaseActionStrategy.
    super(isSwingListener, olapUtilObject);
  }


 /**
  * Sets up the attributes in the action that are used by all Data Cell actions.
  *
  * @protocol Called implicitly by getAction in each concrete Data Cell strategy.
  *
  * @action The action being initialized.
  * @commandDescription The text to use for the action Command's description.
  * @locale The locale to use in initializing the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The superclasses run first, so the model and OLAP attributes exist before the data cell
    // attributes are added.
    super.initializeActionAttributes(action, commandDescription, locale);
    // Swing actions hold the TupleElement object itself. Web actions hold string arrays of labels
    // and indices instead.
    if(isSwing()) {
      action.putValue(TUPLE_ELEMENT, null);
    }
    else {
      action.putValue(ROW_TUPLES, null);
      // The label arrays stay on the web action but are hidden.
      action.getAttributeDescriptor(ROW_TUPLES).setVisible(false);
      action.putValue(COLUMN_TUPLES, null);
      action.getAttributeDescriptor(COLUMN_TUPLES).setVisible(false);
      action.putValue(ROW_INDEX, null);
      // The row and column indices are excluded from encoding. Each key is put before its
      // descriptor is fetched, so keep that order when adding attributes.
      action.getAttributeDescriptor(ROW_INDEX).setSupplementalProperty("ENCODE", Boolean.FALSE);
      action.putValue(COLUMN_INDEX, null);
      action.getAttributeDescriptor(COLUMN_INDEX).setSupplementalProperty("ENCODE", Boolean.FALSE);
      // dataValue is put on web actions only and has no addDynamicValueInfo entry in initialize.
      action.putValue(DATA_VALUE, null);
    }
  }

 /**
  * Records all dependencies for the dynamic attributes in this strategy.
  *
  * @protocol Called implicitly by the Command constructor.
  */
  protected void initialize() {
    // The superclass registers model and table before the data cell attributes.
    super.initialize();
    // The axis attributes are dynamic in both modes, with no calculating method and no default
    // value.
    addDynamicValueInfo(ROW_AXIS, null, null);
    addDynamicValueInfo(COLUMN_AXIS, null, null);
    // Only tupleElement is put in the Swing branch above, but all three Swing attributes are
    // registered here.
    if(isSwing()) {
      addDynamicValueInfo(TUPLE_ELEMENT, null, null);
      addDynamicValueInfo(CELL_ORDINAL, null, null);
      addDynamicValueInfo(TUPLE_ELEMENTS, null, null);
    }
    else {
      addDynamicValueInfo(ROW_TUPLES, null, null);
      addDynamicValueInfo(COLUMN_TUPLES, null, null);
      // The web index values come from these OLAPActionUtil methods. The names are plain strings,
      // so the compiler does not check them against the class.
      addDynamicValueInfo(ROW_INDEX, "getStringRowIndex", null);
      addDynamicValueInfo(COLUMN_INDEX, "getStringColumnIndex", null);
    }
  }



 /**
  * Validates that the action being enabled in response to a selection in the
  * Data Cell area can be done within the current state of the OLAP ResultSet.
  *
  * @protocol Called whenever an action is enabled for display by the listener.
  *
  * @return The new enabled state of the action.
  * @action The command to be enabled.
  * @supportFilter The support filter representing the current selection in the OLAPModel or OLAPTable.
  */
  public int getActionStatus(BaseAction action, ActionSupportFilter supportFilter) {
    // The bitwise OR keeps every flag set by either the inherited status or the data cell area
    // check. Neither side can clear a flag the other one set.
    return super.getActionStatus(action, supportFilter) | OLAPActionUtil.validateDataCellArea(supportFilter);
  }


} // end BaseDataCellStrategy
