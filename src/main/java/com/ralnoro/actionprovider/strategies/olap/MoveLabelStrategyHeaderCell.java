package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;

import java.util.Locale;

/**
 * Header-cell strategy that shows a localized move label and lets the OLAP util decide when the
 * action is disabled.
 */
public class MoveLabelStrategyHeaderCell extends BaseOLAPStrategy
{
   final static String RB_KEY = "OLAPStrategy.";

   public static final String MOVE_LABEL = "moveLabel";

   public MoveLabelStrategyHeaderCell() 
   {
      super();
   }

   /**
    * Create a strategy that will set up the action properly. The
    * flag isSwing selects Swing or web behavior. 
    * The util handles more complicated decision making, such as whether
    * an action should be disabled.
    */
   public MoveLabelStrategyHeaderCell(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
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
      if (isSwing())
      {
         // Swing applies only the viewer variant of the measure check; the one-axis-header check
         // is used only on the web path.
         return ((OLAPActionUtil)getUtilObject()).
            getViewerDisabledIfNotMeasure(supportFilter, super.getActionStatus(action, supportFilter));
      }
      
      // On the web path, the status is built in stages: each util call takes the previous status
      // and returns an adjusted one, starting from the base status.
      int status = ((OLAPActionUtil)getUtilObject()).
                      getDisabledIfOneAxisHeader(supportFilter, super.getActionStatus(action, supportFilter));

      // If not already disabled, apply the measure check
      if((status & 0x10) == 0)
      {
         status = ((OLAPActionUtil)getUtilObject()).
                   getDisabledIfNotMeasure(supportFilter, status);
      }

      return status;
      
   }

   protected void initialize() 
   {
      super.initialize();
      // MOVE_LABEL is resolved through getAxisMoveLabel, the same getter MoveStrategyHeaderCell
      // uses for its label.
      addDynamicValueInfo(MOVE_LABEL, "getAxisMoveLabel", null);
   }

}
