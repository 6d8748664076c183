/*
 * Configures the header-cell action that moves a member to another axis. The action holds a
 * MoveCommand and has a localized Name from moveToLabel.txt. It registers two dynamic values:
 * moveAxis read through getAxisLabel and moveLabel through getAxisMoveLabel. Enablement takes the
 * superclass status and runs it through a measure check on the OLAPActionUtil, and the check used
 * differs between Swing and web mode.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.MoveCommand;

import java.util.Locale;

public class MoveStrategyHeaderCell extends BaseHeaderStrategy 
{
   final static String RB_KEY = "OLAPStrategy.";
   public static final String MOVE_AXIS = "moveAxis";
   public static final String MOVE_LABEL = "moveLabel";
  
   public MoveStrategyHeaderCell() 
   {
      super();
   }

   public MoveStrategyHeaderCell(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, 
                                             String name, 
                                             Locale locale) 
   {
      super.initializeActionAttributes(action, name, locale);
      // The command label is the fixed string Move, not a resource lookup, unlike the Name set in
      // setLocaleDependentDefaultAttributes.
      MoveCommand moveCommand = new MoveCommand("Move", isSwing());
      action.setCommand(moveCommand);
       
      // Only Swing actions get an explicit return status here; web actions keep whatever the
      // superclass set.
      if (isSwing()) {
         action.setReturnStatus(8);
      }
   }

   public void setLocaleDependentDefaultAttributes(BaseAction action, 
                                                   String name, 
                                                   Locale locale) 
   {
      super.setLocaleDependentDefaultAttributes(action, name, locale);
      // Name uses the OLAPStrategy.moveToLabel.txt resource for the given locale.
      action.putValue("Name", RB.getStringResource(RB_KEY, "moveToLabel.txt", locale));
   }

   public int getActionStatus(BaseAction action, 
                              ActionSupportFilter supportFilter) 
   {
     // Both branches start from the superclass status; the mode only selects
     // getViewerDisabledIfNotMeasure for Swing or getDisabledIfNotMeasure for web.
     if (isSwing())
     {
        return ((OLAPActionUtil)getUtilObject()).
           getViewerDisabledIfNotMeasure(supportFilter, super.getActionStatus(action, supportFilter));
     }
     
     return ((OLAPActionUtil)getUtilObject()).
        getDisabledIfNotMeasure(supportFilter, super.getActionStatus(action, supportFilter));
   }

   protected void initialize() 
   {
     super.initialize();
     // The axis text and the move label are registered under separate keys, each with its own
     // getter.
     addDynamicValueInfo(MoveStrategyHeaderCell.MOVE_AXIS, "getAxisLabel", null);
     addDynamicValueInfo(MoveStrategyHeaderCell.MOVE_LABEL, "getAxisMoveLabel", null);
   }
}
