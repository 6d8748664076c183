package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionProviderViewInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.dataselectors.ShowDetailSelectorCommand;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.swing.visuals.dataselectors.showdetail.ShowDetailSelector;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * This class creates the action attributes for the show detail data selector action.
 * One selector dialog is kept for each viewer.
 */
public class ShowDetailDataSelectorStrategy extends BaseSelectorStrategy {
    
    /** Resource Bundle key. */
    final static String RB_KEY = "OLAPStrategy.";

    /**
     * Action attribute name for the tuple elements.
     */
    public static final String TUPLE_ELEMENTS = "tupleElements";
    
    /** Map for the selectors, one per viewer. */
    private static Map viewerToSelectorsMap = new HashMap(7, 1);

    /**
     * Default constructor.
     * 
     */    
    public ShowDetailDataSelectorStrategy() {
    }

    /**
     * Constructor for Swing or HTML.
     * 
     * @param swing a boolean to indicate if this is the Swing implementation.
     * @param gu an object to handle Action-specific utility methods.
     * 
     */
    public ShowDetailDataSelectorStrategy(boolean swing, OLAPActionUtil gu) {
        super(swing, gu);
    }
    
    /**
     * Sets the attributes for the action.
     * 
     * @param action the action to set attributes for.
     * @param type a String describing the type of the action.
     * @param currentLocale the locale.
     */
    protected void initializeActionAttributes(BaseAction action, String type, Locale currentLocale) {
        super.initializeActionAttributes(action, type, currentLocale);
        // The command receives the localized label when the action is set up, plus the class name
        // of the action type that matches this implementation: SwingAction for Swing, HttpAction
        // otherwise.
        action.setCommand(new ShowDetailSelectorCommand(RB.getStringResource(RB_KEY, "showDetailData.txt"),
                                                   (isSwing()) ? "com.ralnoro.actionprovider.SwingAction" : "com.ralnoro.actionprovider.HttpAction")
                     );
        // Name starts empty and is marked not DYNAMIC; setLocaleDependentDefaultAttributes fills
        // it in from the resource bundle.
        action.putValue("Name", null);
        action.getAttributeDescriptor("Name").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        // TUPLE_ELEMENTS is declared with no value here; initialize registers it as a dynamic
        // value.
        action.putValue(TUPLE_ELEMENTS, null);
    }

    /**
     * Sets locale-sensitive attributes for the action.
     * 
     * @param action the action to set attributes for.
     * @param type a String describing the type of the action.
     * @param currentLocale the locale.
     */
    public void setLocaleDependentDefaultAttributes(BaseAction action, String type, Locale currentLocale) {
        super.setLocaleDependentDefaultAttributes(action, type, currentLocale);
        action.putValue("Name", RB.getStringResource(RB_KEY, "showDetailData.txt"));
    }
    
    /**
     * Sets property names that are obtained dynamically from the viewer.
     */
    protected void initialize() {
        super.initialize();
        addDynamicValueInfo(TUPLE_ELEMENTS, null, null);
    }
    
    public void setActionAttributes(BaseAction action, ActionSupportFilter asf) {
        super.setActionAttributes(action, asf);
        
        // Without a viewer there is nothing to parent or key a dialog on, so the action is left
        // without a "selector" value.
        ActionProviderViewInterface view = asf.getViewer();
        if (view == null) {
            return;
        }       
        
        // The map is static, so every instance of this strategy shares one dialog per viewer.
        SelectorDialog sd = (SelectorDialog)viewerToSelectorsMap.get(view);
        
        //selector holder needs to be set on action regardless of whether SelectorDialog is new
        if (sd == null){
            ShowDetailSelector sds = new ShowDetailSelector();
            // Visibility is copied only when the dialog is first created, so later changes on the
            // viewer do not reach an existing dialog's table.
            conveyExportToExcelVisibility(view, sds);
            // The viewer must also be a Component; otherwise this cast throws ClassCastException.
            sd = new SelectorDialog(Util.getParentFrame((Component) view), sds, true);
            sd.pack();
            viewerToSelectorsMap.put(view, sd);
        }
        ((BaseSwingSelectorPanel)sd.getPanel()).setCommand(action.getCommand());
        action.putValue("selector", sd);
    }
    
    /**
     * Pushes the export to excel visibility
     * from the top level view object down to the inner table component.
     * @param topViewObj the top level view object
     * @param selectorOnTab the selector holding the inner table component
     */
    private void conveyExportToExcelVisibility(Object topViewObj, ShowDetailSelector selectorOnTab) {
        // This only ever hides. The export action is hidden in the table for an area only when the
        // viewer lists it, has it hidden, and the table also lists it for that area. A table
        // component that is not a view, or an empty area list, leaves everything as it is.
        if (topViewObj instanceof ActionProviderViewInterface
            && selectorOnTab.getTableComponent() instanceof ActionProviderViewInterface) {
            ActionProviderViewInterface topView = (ActionProviderViewInterface) topViewObj;
            ActionProviderViewInterface tableViewTable = (ActionProviderViewInterface) selectorOnTab.getTableComponent();
            
            //for each area type in the top view
            Collection barTypes = topView.listAreaTypes();
            for (Iterator it = barTypes.iterator(); it.hasNext();) {
                String barType = (String) it.next();
                if (topView.listActionTypes(barType).contains("EXPORT_TO_EXCEL_ACTION")) {
                    if (!topView.isActionVisible(barType, "EXPORT_TO_EXCEL_ACTION")
                            && tableViewTable.listActionTypes(barType).contains("EXPORT_TO_EXCEL_ACTION")) {
                        tableViewTable.setActionVisible(barType, "EXPORT_TO_EXCEL_ACTION", false);
                    }
                }                        
            }
        }
    }//end conveyExportToExcelVisibility

}
