package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;

import java.util.Locale;

/**
 * Title-cell strategy that shows a localized move-level label; it adds no command of its own here.
 */
public class MoveLabelStrategyTitleCell extends BaseOLAPStrategy
{
   final static String RB_KEY = "OLAPStrategy.";

   public static final String LEVEL_LABEL = "levelLabel";

   public MoveLabelStrategyTitleCell() 
   {
      super();
   }

   /**
    * Create a strategy that will set up the action properly. The
    * flag isSwing selects Swing or web behavior. 
    * The util handles more complicated decision making, such as whether
    * an action should be disabled.
    */
   public MoveLabelStrategyTitleCell(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   public void setLocaleDependentDefaultAttributes(BaseAction action, 
                                                   String name, 
                                                   Locale locale) 
   {
      super.setLocaleDependentDefaultAttributes(action, name, locale);
         // Name is a fixed localized string from moveLevel.txt and is not registered as a dynamic
         // value.
         action.putValue("Name", 
                         RB.getStringResource(RB_KEY, "moveLevel.txt", locale));
   }

   public int getActionStatus(BaseAction action, 
                              ActionSupportFilter supportFilter) 
   {
      // In Swing the base status is returned unchanged. Only the web path passes it through the
      // one-axis-header check.
      if (isSwing())
      {
         return super.getActionStatus(action, supportFilter);
      }
      return ((OLAPActionUtil)getUtilObject()).
         getDisabledIfOneAxisHeader(supportFilter, super.getActionStatus(action, supportFilter));
   }
}
