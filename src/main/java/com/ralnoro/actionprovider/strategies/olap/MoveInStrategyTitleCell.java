/*
 * Sets up a title-cell action that shifts in the move-in direction. It attaches a ShiftCommand
 * whose move type is 0 and clears the static Name. It registers both Name and direction as dynamic
 * values read through getMoveInDirection. Enablement is inherited unchanged from
 * BaseTitleStrategy.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.ShiftCommand;

import java.util.Locale;

public class MoveInStrategyTitleCell extends BaseTitleStrategy 
{
   /**
    * Resource Bundle Key
    */
   final static String RB_KEY = "OLAPStrategy.";

   /**
    * Key under which initialize() registers the move-in direction value; Name is bound to the same
    * getter.
    */
   public static final String DIRECTION = "direction";

   public MoveInStrategyTitleCell() 
   {
      super();
   }

   public MoveInStrategyTitleCell(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, 
                                             String name, 
                                             Locale locale) 
   {
      super.initializeActionAttributes(action, name, locale);

      // The command label is the resource OLAPStrategy.move.txt in the caller's locale.
      ShiftCommand moveCommand = 
         new ShiftCommand(RB.getStringResource(RB_KEY, "move.txt", locale), isSwing());

      // 0 = move in
      moveCommand.setMoveType(0);

      action.setCommand(moveCommand);

      // No fixed Name is stored; initialize() ties the Name key to getMoveInDirection instead.
      action.putValue("Name", null);
       
      // The return status depends only on the Swing flag, not on the name or locale.
      if (isSwing()) 
      {
         action.setReturnStatus(40);
      }
      else 
      {
         action.setReturnStatus(56);
      } 
   }

   /**
    * initialize the dynamic value info
    */
   protected void initialize() 
   {
      super.initialize();
      addDynamicValueInfo("Name", "getMoveInDirection", null);
      addDynamicValueInfo(DIRECTION, "getMoveInDirection", null);
   }
}
