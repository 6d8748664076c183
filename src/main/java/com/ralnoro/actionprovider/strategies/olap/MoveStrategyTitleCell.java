/*
 * Configures the title-cell action that moves a level to another axis. The action holds a
 * MoveCommand and has its Name taken from moveToLevelLabel.txt. moveAxis is registered as a
 * dynamic value read through getAxisLabel. Enablement is inherited unchanged from
 * BaseTitleStrategy.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.MoveCommand;

import java.util.Locale;

public class MoveStrategyTitleCell extends BaseTitleStrategy 
{
   final static String RB_KEY = "OLAPStrategy.";

   public static final String LEVEL_LABEL = "levelLabel";

   public static final String MOVE_AXIS = "moveAxis";

   public MoveStrategyTitleCell() 
   {
      super();
   }

   public MoveStrategyTitleCell(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, 
                                             String name, 
                                             Locale locale) 
   {
      super.initializeActionAttributes(action, name, locale);
      // The command label is the literal Move rather than a localized resource.
      MoveCommand moveCommand = new MoveCommand("Move", isSwing());
      action.setCommand(moveCommand);
       
      // Only Swing mode sets a return status; in web mode the superclass value stands.
      if (isSwing()) {
         action.setReturnStatus(8);
      }
   }

   public void setLocaleDependentDefaultAttributes(BaseAction action, 
                                                   String name, 
                                                   Locale locale) 
   {
      super.setLocaleDependentDefaultAttributes(action, name, locale);
         // Name is the OLAPStrategy.moveToLevelLabel.txt text in the caller's locale.
         action.putValue("Name", RB.getStringResource(RB_KEY, "moveToLevelLabel.txt", locale));
   }

   protected void initialize() 
   {
      super.initialize();
      // Only the axis label is registered here; no dynamic move label is added for title cells.
      addDynamicValueInfo(MoveStrategyTitleCell.MOVE_AXIS, "getAxisLabel", null);
   }
}
