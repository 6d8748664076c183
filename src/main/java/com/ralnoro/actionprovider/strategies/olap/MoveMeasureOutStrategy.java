/*
 * Builds the move-out action for a measure header. The action carries a ShiftMeasureCommand with
 * move type 1 and a return status picked by the Swing flag. Its Name and direction are both bound
 * to getMeasureMoveOutDirection in initialize(). Enablement takes the superclass status and runs
 * it through getDisabledIfNotMeasureAndNotLastElement on the OLAPActionUtil.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.ShiftMeasureCommand;

import java.util.Locale;

public class MoveMeasureOutStrategy extends BaseHeaderStrategy 
{
   /**
    * Resource Bundle Key
    */
   final static String RB_KEY = "OLAPStrategy.";

   /**
    * Key for the move-out direction value; initialize() binds it and Name to the same getter.
    */
   public static final String DIRECTION = "direction";
   
   public MoveMeasureOutStrategy() 
   {
      super();
   }

   public MoveMeasureOutStrategy(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, 
                                                         String name, 
                                                         Locale locale) 
   {
      super.initializeActionAttributes(action, name, locale);

      // The command label comes from OLAPStrategy.moveMeasure.txt in the caller's locale, the same
      // text the move-in variant uses.
      ShiftMeasureCommand moveMeasureCommand = 
         new ShiftMeasureCommand(RB.getStringResource(RB_KEY, "moveMeasure.txt", locale), isSwing());
       
      // 1 = move out
      moveMeasureCommand.setMoveType(1);

      action.setCommand(moveMeasureCommand);
      // Name is left null; the visible label is supplied by the dynamic value registered in
      // initialize().
      action.putValue("Name", null);
       
      // The return status depends only on whether the strategy runs in Swing mode.
      if (isSwing()) 
      {
         action.setReturnStatus(40);
      }
      else 
      {
         action.setReturnStatus(56);
      }
   }

   public int getActionStatus(BaseAction action, 
                              ActionSupportFilter supportFilter) 
   {
      // The superclass status is computed first and passed to the util, which decides the final
      // value. The cast assumes the util object is an OLAPActionUtil.
      return ((OLAPActionUtil)getUtilObject()).
         getDisabledIfNotMeasureAndNotLastElement(supportFilter,
                                                  super.getActionStatus(action, supportFilter));
   }

   /**
    * initialize the dynamic value info
    */
   protected void initialize() 
   {
      super.initialize();
      addDynamicValueInfo("Name", "getMeasureMoveOutDirection", null);
      addDynamicValueInfo(DIRECTION, "getMeasureMoveOutDirection", null);
   }

}
