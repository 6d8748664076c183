package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;

import java.util.Locale;

/**
 * This class creates the action attributes for the OLAP data label sort 
 * action.  It uses the util object to enable or disable 
 * the view's actions.
 *
 */
public class SortLabelStrategy extends BaseOLAPStrategy {
    
    /** Resource Bundle key. */
    final static String RB_KEY = "OLAPStrategy.";
    
    /** Attribute to get the axis ("row|column") from the view. */
    public static final String AXIS = "axis";

    /**
     * Default constructor
     */
    public SortLabelStrategy() {
    }

    /**
     * Specific constructor for Swing or HTML.
     * 
     * @param swing a <code>boolean</code> indicator for if is Swing or HTML impl.
     * @param gu an object to handle Action-specific utility methods.
     * 
     */
    public SortLabelStrategy(boolean swing, OLAPActionUtil gu) {
        super(swing, gu);
    }
    
    /**
     * Sets locale-sensitive attributes for the action.
     * 
     * @param action the action to set attributes for.
     * @param type a String describing the type of the action.
     * @param currentLocale the <code>Locale</code>, for example English, Spanish, etc.
     */
    public void setLocaleDependentDefaultAttributes(BaseAction action, String type, Locale currentLocale) {
        super.setLocaleDependentDefaultAttributes(action, type, currentLocale);
        // Unlike the other strategies, this one passes the locale to the resource lookup
        // explicitly.
        action.putValue("Name", RB.getStringResource(RB_KEY, "sortDataLabel.txt", currentLocale));
    }
   

    /**
     * The enabled/disabled status depends on being the last element in the list.
     * 
     * @param action the action
     * @param asf the action support filter
     * @return the enabled status
     */
    public int getActionStatus(BaseAction action, ActionSupportFilter asf) {
        // The base status is worked out first and handed to the util object, which may turn it
        // into disabled. Swing asks the viewer-based check and HTML asks the filter-based one.
        if (isSwing())
            return ((OLAPActionUtil) getUtilObject()).
            getViewerDisabledIfNotLastElement(asf, super.getActionStatus(action,asf));
        else
            return ((OLAPActionUtil) getUtilObject()).
            getDisabledIfNotLastElement(asf, super.getActionStatus(action,asf));
    }

   /**
    * Sets property names that are obtained dynamically from the viewer.
    */
   protected void initialize() {
       super.initialize();
       // AXIS is filled from the viewer through "getOtherAxisLabel" rather than being set here.
       addDynamicValueInfo(AXIS, "getOtherAxisLabel", null);
   }

}
