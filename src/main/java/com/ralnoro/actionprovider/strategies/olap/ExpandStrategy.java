/*
 * Configures the expand action for OLAP header cells, with an ExpandCommand labelled from
 * expand.txt and told whether it runs under Swing. In Swing mode only the name is cleared, flagged
 * non-dynamic and later filled with the label. Otherwise the three icon-name attributes and the
 * short description are handled the same way, with the plus images. initializeActionAttributes
 * clears these keys and setLocaleDependentDefaultAttributes fills them per locale, so the two
 * methods must stay in step.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.ExpandCommand;

import java.util.Locale;

import javax.swing.Action;

public class ExpandStrategy extends BaseHeaderStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    public ExpandStrategy() {
        super();
    }

    public ExpandStrategy(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
        action.setCommand(new ExpandCommand(RB.getStringResource(RB_KEY, "expand.txt", locale),
                    isSwing()));
        // Swing needs only the name. The other branch manages icon names and the short description
        // instead, and sets no return status here.
        if (isSwing()) {
            action.putValue(Action.NAME, null);
            action.getAttributeDescriptor(Action.NAME).setSupplementalProperty("DYNAMIC", 
                Boolean.FALSE);
            action.setReturnStatus(56);
        }
        else {
            // Each key cleared and flagged non-dynamic here receives its localized value in
            // setLocaleDependentDefaultAttributes. A key added to one method needs the matching
            // line in the other.
            action.putValue("SmallIconName", null);
            action.getAttributeDescriptor("SmallIconName").setSupplementalProperty("DYNAMIC", 
                Boolean.FALSE);
            action.putValue("RolloverIconName", null);
            action.getAttributeDescriptor("RolloverIconName").setSupplementalProperty("DYNAMIC", 
                Boolean.FALSE);
            action.putValue("SmallDisabledIconName", null);
            action.getAttributeDescriptor("SmallDisabledIconName").setSupplementalProperty("DYNAMIC", 
                Boolean.FALSE);
            action.putValue(Action.SHORT_DESCRIPTION, null);
            action.getAttributeDescriptor(Action.SHORT_DESCRIPTION).setSupplementalProperty("DYNAMIC", 
                Boolean.FALSE);
        }
    }

    public void setLocaleDependentDefaultAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.setLocaleDependentDefaultAttributes(action, keyPrefix, locale);
        if (isSwing()) {
            action.putValue(Action.NAME, RB.getStringResource(RB_KEY, "expand.txt", locale));
        }
        else {
            action.putValue("SmallIconName", RB.getStringResource(RB_KEY, "plus.image", locale));
            action.putValue("RolloverIconName", RB.getStringResource(RB_KEY, "plusRollover.image",
                    locale));
            action.putValue("SmallDisabledIconName", RB.getStringResource(RB_KEY, "plusInactive.image",
                    locale));
            action.putValue(Action.SHORT_DESCRIPTION, RB.getStringResource(RB_KEY, "expand.txt", locale));
            // AlternateText from expandMember.txt is set only here and is never cleared in
            // initializeActionAttributes.
            action.putValue("AlternateText", RB.getStringResource(RB_KEY, "expandMember.txt", locale));

        }
    }
}
