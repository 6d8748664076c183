/*
 * Prepares a label action for moving a measure element. After the superclass has run, action setup
 * is delegated to OLAPActionUtil.initializeMoveMeasureLabelAction. The default Name is the
 * localized move.txt text, and moveLabel is registered as a dynamic value read through
 * getTupleElementLabel. Its status follows the same measure-and-last-element check as the measure
 * move strategies.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;

import java.util.Locale;

public class MoveMeasureLabelStrategy extends BaseOLAPStrategy 
{
   final static String RB_KEY = "OLAPStrategy.";
   public static final String MOVE_LABEL = "moveLabel";

   public MoveMeasureLabelStrategy() 
   {
      super();
   }

   public MoveMeasureLabelStrategy(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, String name, Locale locale)
   {
      // The superclass runs first, so values the util writes under the same keys replace the base
      // ones.
      super.initializeActionAttributes(action, name, locale);
      ( ( (OLAPActionUtil) getUtilObject())).initializeMoveMeasureLabelAction(action, name, locale);
   }

   public void setLocaleDependentDefaultAttributes(BaseAction action, 
                                                   String name, 
                                                   Locale locale) 
   {
      super.setLocaleDependentDefaultAttributes(action, name, locale);
      action.putValue("Name", 
         RB.getStringResource(RB_KEY, "move.txt", locale));
   }

   public int getActionStatus(BaseAction action, 
                              ActionSupportFilter supportFilter) 
   {
      // The superclass status is the input; the util returns the adjusted status.
      return ((OLAPActionUtil)getUtilObject()).
          getDisabledIfNotMeasureAndNotLastElement(supportFilter,
                                                   super.getActionStatus(action, supportFilter));
   }

   protected void initialize() 
   {
      super.initialize();
      addDynamicValueInfo(MoveMeasureLabelStrategy.MOVE_LABEL,
                          "getTupleElementLabel", null);
   }
}
