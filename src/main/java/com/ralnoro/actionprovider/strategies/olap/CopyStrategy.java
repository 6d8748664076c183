/*
 * Sets up the copy action for OLAP data cells. It takes the copy label from the relational command
 * resources, applies that label and its mnemonic to the action, and attaches a CopyCommand built
 * from the label without the mnemonic marker. The name, mnemonic and icon descriptors are flagged
 * non-dynamic. The table and cellOrdinal attributes are cleared on the action, and initialize
 * registers them as dynamic values with no resolver method. The status starts from the superclass
 * value and is then passed through the OLAP utility's cell-ordinal check.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.relational.CopyCommand;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.visuals.Resources;

import java.util.Locale;

import javax.swing.Action;

public class CopyStrategy extends BaseDataCellStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    public CopyStrategy() {
        super();
    }

    public CopyStrategy(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
        // The label is read from the relational CopyCommand resources, not from this class's
        // RB_KEY. It may carry a mnemonic marker, which the next line turns into the action's
        // mnemonic.
        String defaultLabel = com.ralnoro.commands.relational.RB.getStringResource("CopyCommand.", "copy.txt", locale);
        Util.setLabelAndMnemonicOnAction(action, defaultLabel);

        // The command gets the label with the mnemonic marker stripped, and the action class name
        // as a fixed string.
        CopyCommand copyCommand =
            new CopyCommand(Util.getLabelWithoutMnemonic(defaultLabel), "com.ralnoro.actionprovider.SwingAction");
        
        action.setCommand(copyCommand);

        //overrides the API defaults
        action.putValue(Action.NAME, null);
        action.getAttributeDescriptor(Action.NAME).setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        // The mnemonic descriptor is touched only when the action actually holds a mnemonic
        // attribute.
        if (action.containsAttributeNamed(Action.MNEMONIC_KEY)) {
            action.getAttributeDescriptor(Action.MNEMONIC_KEY).setSupplementalProperty("DYNAMIC", 
                Boolean.FALSE);
        }
        
        action.putValue(Action.SMALL_ICON,
            Resources.getImageIcon("Copy"));
        action.getAttributeDescriptor(Action.SMALL_ICON).setSupplementalProperty("DYNAMIC", 
            Boolean.FALSE);
        
        // These two are cleared here and registered as dynamic values in initialize.
        action.putValue("table",null);
        action.putValue("cellOrdinal",null);
        
        action.setReturnStatus(16);
    }

    public void setLocaleDependentDefaultAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.setLocaleDependentDefaultAttributes(action, keyPrefix, locale);
        
        action.putValue(Action.NAME, Util.getLabelWithoutMnemonic(com.ralnoro.commands.relational.RB.getStringResource(
            "CopyCommand.", "copy.txt", locale)));


    }

    /*disabled when the selection has no cell ordinal
     */
    public int getActionStatus(BaseAction action, ActionSupportFilter actionFilter) {
    	int status = super.getActionStatus(action, actionFilter);
    	// The cast requires the utility object to be an OLAPActionUtil. It receives the superclass
    	// status and returns the status to use.
    	return ((OLAPActionUtil)getUtilObject()).getDisabledIfNoCellOrdinal(actionFilter, status);
    }
    
    protected void initialize() {
        super.initialize();
        addDynamicValueInfo("table",null,null);
        addDynamicValueInfo("cellOrdinal",null,null);
    }

}
