package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;

import java.util.Locale;

/**
 * The BaseSelectorStrategy strategy works on the OLAP model.
 * It automatically adds the attribute descriptors necessary
 * for encoding the model into an action, executing the encoded
 * action, and then creating the OLAP model again. It provides
 * attribute descriptors common to actions involving selection
 * states and axes behavior for the selectors.
 * <P>
 * Attribute descriptors provided include:
 * <UL>
 *   <LI><b>mode</b>: A String field for encoding the name of the mode to be performed by the selector action.
 *   <LI><b>selector</b>: A String field for encoding the name of the ModelObject that is the current selector.
 * </UL>
 */
public class BaseSelectorStrategy
        extends BaseOLAPModelStrategy {

 /**
  * The String constant for the "mode" attribute.
  */
  public static final String MODE = "mode";


 /**
  * The default constructor is needed to create a strategy.
  */
  public BaseSelectorStrategy() {
  }

 /**
  * Calling this constructor will sets the specific type of listener
  * that this strategy will be user with.
  *
  * @param isSwingListener The flag indicating is this strategy will be used with an ApplicationListener
  *                        OR an ActionProviderListener.
  * @olapUtilObject The utility object for OLAP actions.
  */
  public BaseSelectorStrategy(boolean isSwingListener, OLAPActionUtil olapUtilObject) {
    // This passes straight through to BaseOLAPModelStrategy.
    super(isSwingListener, olapUtilObject);
  }


 /**
  * Sets up the attributes in the action that are used by selector actions.
  *
  * @protocol Called implicitly by getAction in each concrete selector strategy.
  *
  * @action The action being initialized.
  * @commandDescription The text to use for the action Command's description.
  * @locale The locale to use in initializing the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The model attribute from the superclass is set before the selector attributes.
    super.initializeActionAttributes(action, commandDescription, locale);
    // mode always starts as SHOW and is marked non-dynamic. No initialize override registers it.
    action.putValue(MODE, "SHOW");
    action.getAttributeDescriptor(MODE).setSupplementalProperty("DYNAMIC", Boolean.FALSE);
    // selector is put as null and gets no descriptor changes.
    action.putValue("selector", null);
    // The selector return status is set here for every selector action. Subclasses may set it
    // again after calling super.
    action.setReturnStatus(48);
  }
} // end BaseSelectorStrategy
