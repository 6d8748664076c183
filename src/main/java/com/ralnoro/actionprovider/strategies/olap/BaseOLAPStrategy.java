package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.strategies.BaseActionStrategy;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;

import java.util.Locale;

/**
 * The BaseOLAPStrategy strategy provides attribute descriptors
 * common to all actions for the OLAP DataArea.
 * <P>
 * Attribute descriptors provided include:
 * <UL>
 *   <LI><b>model</b>: A label to a field for encoding the name of the OLAPModel object.
 *   <LI><b>table</b>: A label to a field for encoding the name of the olap DataArea.
 * </UL>
 */
public abstract class BaseOLAPStrategy extends BaseActionStrategy {
 /**
  * Resource bundle key identifier.
  */
  static final String RB_KEY = "OLAPStrategy.";

 /**
  * Constant value for "model" attribute.
  */
  public static final String MODEL = "model";

 /**
  * Constant value for "table" attribute.
  */
  public static final String TABLE = "table";


 /**
  * Creates a strategy for use with a Swing ApplicationListener,
  * calling the other constructor with a new OLAPActionUtil.
  */
  public BaseOLAPStrategy() {
    // Every no-arg constructor in this hierarchy reaches this line through implicit super() calls.
    // A default-built strategy is therefore always a Swing strategy with its own new
    // OLAPActionUtil.
    this(true, new OLAPActionUtil());
  }


 /**
  * Calling this constructor sets the type of strategy this is and the
  * utility object to be used when performing actions.
  *
  * @param isSwingListener Flag indicating whether this strategy will be
  *                        designed for an ApplicationListener OR an
  *                        ActionProviderListener (web).
  * @param actionUtilObject The utility object for this strategy.
  */
  public BaseOLAPStrategy(boolean isSwingListener, OLAPActionUtil actionUtilObject) {
    // BaseActionStrategy receives the util object here. The type check is in setUtilObject below.
    super(isSwingListener, actionUtilObject);
  }


 /**
  * Sets up the attributes in the action that are used by all OLAP strategies.
  *
  * @protocol Called implicitly by getAction in each concrete strategy
  *           for this class.
  * @action The action being initialized.
  * @commandDescription The text to use for the action Command's description.
  * @locale The locale to use in initializing the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The base attributes are set before the web-only alignment is added.
    super.initializeActionAttributes(action, commandDescription, locale);
    if(!isSwing()) {
      // The alignment is stored as the literal text "SwingConstants.RIGHT", not as the int
      // constant. It is marked non-dynamic so the fixed value is kept.
      action.putValue("TextAlignment", "SwingConstants.RIGHT");
      action.getAttributeDescriptor("TextAlignment").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
    }
  }

 /**
  * This version of addDynamicValueInfo appends the OLAP utility object to
  * the parameter list so subclasses do not have to do so explicitly.
  *
  * @protocol Called implicitly by initialize() in each subclass of this class.
  * @attributeName The name of the dynamically calculated attribute.
  * @methodName The name of the method that calculates it.
  * @defaultValue The default value for this attribute in case
  *               the corresponding method name is not findable.
  */
  protected void addDynamicValueInfo(String attributeName, String methodName, String defaultValue) {
    // Every three-argument call from a subclass ends here. The current util object becomes the
    // target, and the default value moves to last place in the four-argument form.
    super.addDynamicValueInfo(attributeName, methodName, getUtilObject(), defaultValue);
  }

 /**
  * Records all dependencies for the dynamic attributes in this Strategy.
  *
  * @protocol Called implicitly by the Command constructor.
  */
  protected void initialize() {
    super.initialize();
    // model and table are registered for every OLAP strategy, with no method and no default value.
    addDynamicValueInfo(MODEL, null, null);
    addDynamicValueInfo(TABLE, null, null);
  }


 /**
  * Sets the OLAPActionUtil that all OLAP strategies must have.
  *
  * @param utilObject The OLAPActionUtil object.
  */
  protected void setUtilObject(Object utilObject) {
    // A null argument also fails instanceof, so null is rejected along with any
    // non-OLAPActionUtil. The exception is thrown before the superclass stores anything.
    if(!(utilObject instanceof OLAPActionUtil)) {
      throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "invalidUtilObject.txt"));
    }
    super.setUtilObject(utilObject);
  }

} // end BaseOLAPStrategy
