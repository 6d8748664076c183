/*
 * Wires a percent-calculations action to a modal Swing selector dialog. initializeActionAttributes
 * attaches a PercentCalculationsCommand with a null label. When the filter carries a viewer,
 * setActionAttributes fetches or lazily creates one SelectorDialog for that viewer and stores it
 * in a static map. It then points the dialog's panel at this action's command and puts the dialog
 * on the action under the key selector. Because the map is static, every instance of the strategy
 * shares the same dialogs.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionProviderViewInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.dataselectors.PercentCalculationsCommand;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.swing.visuals.dataselectors.calculations.percent.PercentCalculationsSelector;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PercentCalculationsSelectorStrategy extends BaseSelectorStrategy
{
   /**
    * Resource Bundle Key for this strategy.
    */
   static final String RB_KEY = "OLAPStrategy.";

   /**
    * stash for Selectors
    */
   private static Map viewerToSelectorsMap = new HashMap(7, 1); 

   public PercentCalculationsSelectorStrategy() 
   {
      super();
   }

   /**
    * Create a strategy that will set up the action properly. The
    * flag isSwing selects Swing or web behavior. 
    * The util handles more complicated decision making, such as whether
    * an action should be disabled.
    */
   public PercentCalculationsSelectorStrategy(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, String name, Locale locale) 
   {
      super.initializeActionAttributes(action, name, locale);
      
      // The command is built with a null label and the literal true as its second argument,
      // whatever the Swing flag.
      action.setCommand(new PercentCalculationsCommand((String) null, true)); 
      // Name is cleared here; the default label is set in setLocaleDependentDefaultAttributes.
      action.putValue("Name", null);
   }

   public void setLocaleDependentDefaultAttributes(BaseAction action, 
                                                   String name, 
                                                   Locale locale) 
   {
      super.setLocaleDependentDefaultAttributes(action, name, locale);
      // The lookup uses the overload without a locale, so the locale parameter reaches only the
      // superclass.
      action.putValue("Name", RB.getStringResource(RB_KEY, "percentCalculations.txt"));
   }

   public void setActionAttributes(BaseAction action,
                                   ActionSupportFilter supportFilter)
   {
      super.setActionAttributes(action, supportFilter);
       
      // The superclass attributes have already been applied at this point. Returning early when
      // there is no viewer leaves the action without a selector value.
      ActionProviderViewInterface viewer = supportFilter.getViewer();
      if (viewer == null)
         //referential information not present
         return;
       
      // Dialogs are looked up by viewer, so each viewer gets at most one dialog, created on first
      // use.
      SelectorDialog selectorDialog = 
         (SelectorDialog) viewerToSelectorsMap.get(viewer);
       
      if ( selectorDialog == null ) {

         // A fresh selector panel is built only when this viewer has no cached dialog.
         PercentCalculationsSelector selector = new PercentCalculationsSelector();

         // The viewer must be a java.awt.Component; it is cast to find the parent frame that owns
         // the modal dialog.
         selectorDialog = new SelectorDialog(Util.getParentFrame((Component)viewer),
              selector,
              true); // modal
         // pack() sizes the dialog once at creation; cached dialogs are reused without packing
         // again.
         selectorDialog.pack();
                
         // reducing the number of new objects created
         // save this selector 
         viewerToSelectorsMap.put(viewer, selectorDialog);
      }

      ( (BaseSwingSelectorPanel) selectorDialog.getPanel()).
         setCommand(action.getCommand());
       
      // One dialog serves every action of a viewer. Its panel was just rebound to this action's
      // command, so it works on that command until another action passes through here.
      action.putValue("selector", selectorDialog);
   }
}
