package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;

import java.util.Locale;

/**
 * The BaseOLAPModelStrategy strategy works on the OLAP model.
 * It automatically adds the attribute descriptors necessary
 * for encoding the model into an action, executing the encoded
 * action, and then creating the OLAP model again. It provides
 * attribute descriptors common to actions involving selection
 * states and axes behavior.
 * <P>
 * Attribute descriptors provided include:
 * <UL>
 *   <LI><b>model</b>: A label to a field for encoding the name of the OLAPModel object.
 * </UL>
 */
public abstract class BaseOLAPModelStrategy extends BaseOLAPStrategy {

 /**
  * Creates a strategy with the default settings.
  */
  public BaseOLAPModelStrategy() {}

 /**
  * Calling this constructor will set the listener type and the
  * OLAP action utility object.
  *
  * @param isSwingListener Flag indicating whether this strategy
  *                        will be designed for an ApplicationListener
  *                        OR an ActionProviderListener (web).
  * @param actionUtilObject The utility object for this strategy.
  */
  public BaseOLAPModelStrategy(boolean isSwingListener, OLAPActionUtil actionUtilObject) {
    // This forwards straight to BaseOLAPStrategy and adds no state of its own.
    super(isSwingListener, actionUtilObject);
  }


 /**
  * Sets up the attributes in the action that are used by all actions
  * that use selection states in the model.
  *
  * @protocol Called implicitly by getAction in each concrete OLAP model strategy.
  *
  * @action The action being initialized.
  * @commandDescription The text to use for the action Command's description.
  * @locale The locale to use in initializing the action.
  */
  protected void initializeActionAttributes(BaseAction action, String commandDescription, Locale locale) {
    // The OLAP attributes from the superclass are set before model is added.
    super.initializeActionAttributes(action, commandDescription, locale);
    // model starts as null in both modes. BaseOLAPStrategy.initialize registers it as a dynamic
    // attribute.
    action.putValue(MODEL, null);
    if(!isSwing()) {
      // model is hidden on the web only. The Swing descriptor keeps its default visibility.
      action.getAttributeDescriptor(MODEL).setVisible(false);
    }
  }

} // end BaseOLAPModelStrategy
