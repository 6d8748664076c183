/*
 * Configures the expand-all action for OLAP titles with an ExpandAllCommand labelled from
 * expandAll.txt. The name is cleared and flagged non-dynamic in every mode, and the short
 * description only outside Swing. setLocaleDependentDefaultAttributes then puts the one localized
 * label into each of them.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.ExpandAllCommand;

import java.util.Locale;

import javax.swing.Action;

public class ExpandAllStrategy extends BaseTitleStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    public ExpandAllStrategy() {
        super();
    }

    public ExpandAllStrategy(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
        action.setCommand(new ExpandAllCommand(
            RB.getStringResource(RB_KEY, "expandAll.txt", locale),
            isSwing()));
        
        // Outside Swing the short description also carries the label. It is cleared and flagged
        // here to match the fill in setLocaleDependentDefaultAttributes.
        if( !isSwing()) {
            action.putValue(Action.SHORT_DESCRIPTION, null);
            action.getAttributeDescriptor(Action.SHORT_DESCRIPTION).setSupplementalProperty("DYNAMIC", 
                Boolean.FALSE);
        }
        action.putValue(Action.NAME, null);
        action.getAttributeDescriptor(Action.NAME).setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        action.setReturnStatus(56);
    }

    public void setLocaleDependentDefaultAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.setLocaleDependentDefaultAttributes(action, keyPrefix, locale);
        // One lookup serves both the name and, outside Swing, the short description.
        String label = RB.getStringResource(RB_KEY, "expandAll.txt", locale);
        action.putValue(Action.NAME, label);
        if( !isSwing()) action.putValue(Action.SHORT_DESCRIPTION, label);
    }
}
