/*
 * Wires a data-item query action to a modal Swing selector dialog. The action gets a
 * DataItemSelectorCommand whose second argument names the Swing or HTTP action class. Its Name is
 * cleared and marked non-dynamic, with the fixed label supplied by
 * setLocaleDependentDefaultAttributes. When a viewer is present, setActionAttributes reuses or
 * creates one DataItemSelector dialog per viewer in a static map, binds the dialog's panel to this
 * action's command, and stores the dialog on the action under selector.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionProviderViewInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.dataselectors.DataItemSelectorCommand;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.swing.visuals.dataselectors.dataitems.DataItemSelector;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class QuerySelectorStrategy extends BaseSelectorStrategy 
{
   /**
    * Resource Bundle Key for this strategy.
    */
   final static String RB_KEY = "OLAPStrategy.";

   // one selector dialog is kept per viewer
   private static Map viewerToSelectorsMap = new HashMap(7, 1);

   public QuerySelectorStrategy() 
   {
      super();
   }

   public QuerySelectorStrategy(boolean isSwing, OLAPActionUtil util) 
   {
      super(isSwing, util);
   }

   protected void initializeActionAttributes(BaseAction action, 
                                             String name, 
                                             Locale locale) 
   {
      super.initializeActionAttributes(action, name, locale);
      
      // The command label reads querySelector.txt without a locale. The class name passed second
      // is SwingAction in Swing mode and HttpAction otherwise.
      action.setCommand(
           new DataItemSelectorCommand(RB.getStringResource(RB_KEY, "querySelector.txt"),
                                       isSwing()?
                                          "com.ralnoro.actionprovider.SwingAction":
                                          "com.ralnoro.actionprovider.HttpAction"));
      // Name is cleared and its descriptor gets DYNAMIC set to false, so the label is the fixed
      // querySelector.txt text from setLocaleDependentDefaultAttributes.
      action.putValue("Name", null);
      action.getAttributeDescriptor("Name").
          setSupplementalProperty("DYNAMIC",
                                  Boolean.FALSE);

   }
   
   public void setLocaleDependentDefaultAttributes(BaseAction action, 
                                                   String name, 
                                                   Locale locale) 
   {
      super.setLocaleDependentDefaultAttributes(action, name, locale);
      // The two-argument lookup ignores the locale parameter; only the superclass receives it.
      action.putValue("Name", 
         RB.getStringResource(RB_KEY, "querySelector.txt"));
   }

   /**
    * Set the Selector on the Action.
    */
   public void setActionAttributes(BaseAction action,
                                   ActionSupportFilter supportFilter)
   {
      // Superclass attributes are set first, so they are in place even if the method returns early
      // below.
      super.setActionAttributes(action, supportFilter);
      
      ActionProviderViewInterface viewer = supportFilter.getViewer();
      
      // Without a viewer, no dialog is built and no selector is placed on the action.
      if (viewer == null)
      {
         //referential information not present
         return;
      }
      
      // The map is static and keyed by viewer, so all instances of this strategy share one dialog
      // per viewer.
      SelectorDialog dialog = (SelectorDialog) viewerToSelectorsMap.get(viewer);

      if ( dialog == null ) 
      {
         DataItemSelector dataItemSelector = new DataItemSelector();
         // Casting the viewer to java.awt.Component requires every viewer reaching this point to
         // be an AWT component; the true argument makes the dialog modal.
         dialog = new SelectorDialog(Util.getParentFrame((Component) viewer), 
                                     dataItemSelector,
                                     true);
         // The dialog is packed only when first created; later calls reuse it as is.
         dialog.pack();

         // reducing the number of new objects created
         // save this selector 
         viewerToSelectorsMap.put(viewer, dialog);      
      }

      
      // The cast requires the dialog's panel to be a BaseSwingSelectorPanel, which the
      // DataItemSelector passed above must satisfy.
      BaseSwingSelectorPanel selPanel = (BaseSwingSelectorPanel) dialog.getPanel();
                  
      // Rebinding on every call is needed because the cached dialog may last have served another
      // action's command.
      selPanel.setCommand(action.getCommand());
                   
      // The action exposes the dialog under the key selector.
      action.putValue("selector", dialog);
   }
}
