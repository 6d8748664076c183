/*
 * Builds the move-in action for a measure header. The action carries a ShiftMeasureCommand with
 * move type 0 and gets a return status chosen by the Swing flag. Its Name and direction both come
 * from getMeasureMoveInDirection, registered in initialize(). Enablement starts from the
 * superclass status and is then passed through getDisabledIfNotMeasureAndNotLastElement on the
 * OLAPActionUtil.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.ShiftMeasureCommand;

import java.util.Locale;

public class MoveMeasureInStrategy extends BaseHeaderStrategy 
{
   /**
    * Resource Bundle Key
    */
   final static String RB_KEY = "OLAPStrategy.";

   public static final String DIRECTION = "direction";

   public MoveMeasureInStrategy() 
   {
      super();
   }

   public MoveMeasureInStrategy(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, 
                                             String name, 
                                             Locale locale) 
   {
      super.initializeActionAttributes(action, name, locale);
      // The command label is looked up as OLAPStrategy.moveMeasure.txt for the given locale.
      ShiftMeasureCommand moveMeasureCommand = 
         new ShiftMeasureCommand(RB.getStringResource(RB_KEY, "moveMeasure.txt", locale),isSwing());
      // 0 = move in
      moveMeasureCommand.setMoveType(0);
      action.setCommand(moveMeasureCommand);

      // Name stays null here; initialize() maps it to getMeasureMoveInDirection, the same getter
      // used for direction.
      action.putValue("Name", null);
       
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
      // The superclass status is computed first and handed to the util, which returns the final
      // status. The cast requires getUtilObject() to hold an OLAPActionUtil.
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
      addDynamicValueInfo("Name", "getMeasureMoveInDirection", null);
      addDynamicValueInfo(DIRECTION, "getMeasureMoveInDirection", null);
   }
}
