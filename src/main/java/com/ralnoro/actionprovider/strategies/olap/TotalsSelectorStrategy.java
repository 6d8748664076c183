package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionProviderViewInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.dataselectors.TotalsCommand;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.swing.visuals.dataselectors.totals.TotalsSelector;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class creates the action attributes for the OLAP totals selector action.
 */
public class TotalsSelectorStrategy extends BaseSelectorStrategy {
    
    /** Resource Bundle key. */
    final static String RB_KEY = "OLAPStrategy.";

    /** Map for the selectors, one per viewer. */
    private static Map viewerToSelectorsMap = new HashMap(7, 1);  
    
    /**
     * Default constructor
     */    
    public TotalsSelectorStrategy() {
    }

    /**
     * Specific constructor for Swing or HTML.
     * 
     * @param swing a <code>boolean</code> indicator for if is Swing or HTML impl.
     * @param gu an object to handle Action-specific utility methods.
     * 
     */
    public TotalsSelectorStrategy(boolean swing, OLAPActionUtil gu) {
        super(swing, gu);
    }
    
    /**
     * Sets the command and name attributes for the action.
     * @param action the action to set attributes for.
     * @param type a String describing the type of the action.
     * @param currentLocale the <code>Locale</code>, for example English, Spanish, etc.
     */
    protected void initializeActionAttributes(BaseAction action, String type, Locale currentLocale) {
        super.initializeActionAttributes(action, type, currentLocale);
        // The flag is inverted: true is passed for the HTML implementation and false for Swing.
        action.setCommand(new TotalsCommand(!isSwing()));
        // Name starts empty and is marked not DYNAMIC; setLocaleDependentDefaultAttributes fills
        // it in.
        action.putValue("Name", null);
        action.getAttributeDescriptor("Name").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
    }    
    
    public void setLocaleDependentDefaultAttributes(BaseAction action, String type, Locale currentLocale) {
        super.setLocaleDependentDefaultAttributes(action, type, currentLocale);
        // This lookup passes no locale, unlike SortLabelStrategy, so the label does not depend on
        // currentLocale here.
        action.putValue("Name", RB.getStringResource(RB_KEY, "totalsSelector.txt"));
    }    
    
    public void setActionAttributes(BaseAction action, ActionSupportFilter asf) {
        super.setActionAttributes(action, asf);
        
        // Without a viewer no dialog is made and no "selector" value is put on the action.
        ActionProviderViewInterface view = asf.getViewer();
        if (view == null) {
            return;
        }       
        
        // The map is static, so every instance of this strategy shares one dialog per viewer.
        SelectorDialog dialog = (SelectorDialog)viewerToSelectorsMap.get(view);
        
        if (dialog == null){
            TotalsSelector tsd = new TotalsSelector();
            // The viewer must also be a Component; otherwise this cast throws ClassCastException.
            dialog = new SelectorDialog(Util.getParentFrame((Component) view), tsd, true);
            // Packing happens once, before caching, so a reused dialog keeps its first layout.
            dialog.pack();
            viewerToSelectorsMap.put(view, dialog);
        }            
        
        //selector holder needs to be set on action regardless of whether SelectorDialog is new        
        ((BaseSwingSelectorPanel)dialog.getPanel()).setCommand(action.getCommand());
        action.putValue("selector", dialog);
    }

}
