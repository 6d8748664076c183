/*
 * Configures the advanced filter selector action. Its AdvancedFilterSelectorCommandFacade is
 * labelled from filterSelector.txt and given both the Swing or HTTP action class name and the
 * Swing flag; the name is filled from the same resource. setActionAttributes attaches a
 * SelectorDialog around an AdvancedOLAPFilterItemSelector, built once per viewer and cached in a
 * static map. On each call it binds the dialog's panel to the current action's command.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionProviderViewInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.dataselectors.AdvancedFilterSelectorCommandFacade;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.swing.visuals.dataselectors.filters.AdvancedOLAPFilterItemSelector;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.Action;

public class FilterSelectorStrategy extends BaseSelectorStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    /**
     * Caches one dialog per viewer and is shared by all instances of this class. It is kept apart
     * from FilterAndRankSelectorStrategy's map, so a viewer can hold one dialog of each kind.
     */
    private static Map viewerToSelectorsMap = new HashMap(7, 1.0f);

    public FilterSelectorStrategy() {
        super();
    }

    public FilterSelectorStrategy(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
        // The action class name follows isSwing, and setSwing repeats the flag on the command
        // itself.
        AdvancedFilterSelectorCommandFacade command =
            new AdvancedFilterSelectorCommandFacade(RB.getStringResource(RB_KEY, "filterSelector.txt"),
                isSwing() ? "com.ralnoro.actionprovider.SwingAction" : "com.ralnoro.actionprovider.HttpAction");
        command.setSwing(isSwing());
        action.setCommand(command);
        action.putValue(Action.NAME, null);
        action.getAttributeDescriptor(Action.NAME).setSupplementalProperty("DYNAMIC", 
            Boolean.FALSE);
    }

    public void setLocaleDependentDefaultAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.setLocaleDependentDefaultAttributes(action, keyPrefix, locale);
        action.putValue(Action.NAME, RB.getStringResource(RB_KEY, "filterSelector.txt"));
    }

    public void setActionAttributes(BaseAction action, ActionSupportFilter actionSupportFilter) {
        super.setActionAttributes(action, actionSupportFilter);
        ActionProviderViewInterface actionProviderView = actionSupportFilter.getViewer();
        // No viewer means no parent frame, so the method stops before any dialog or selector value
        // is touched.
        if (actionProviderView == null) return;
        SelectorDialog selectorDialog = (SelectorDialog)viewerToSelectorsMap.get(actionProviderView);
        // The dialog is created and packed only on the first call for a viewer. The viewer must be
        // an AWT Component for the cast in the parent-frame lookup to succeed.
        if (selectorDialog == null) {
            AdvancedOLAPFilterItemSelector advancedOLAPFilterItemSelector =
                new AdvancedOLAPFilterItemSelector();
            selectorDialog = new SelectorDialog(Util.getParentFrame((Component)actionProviderView),
                advancedOLAPFilterItemSelector, true);
            selectorDialog.pack();
            viewerToSelectorsMap.put(actionProviderView, selectorDialog);
        }

        ((BaseSwingSelectorPanel)selectorDialog.getPanel()).setCommand(action.getCommand());

        // Before this line, the cached dialog's panel is rebound to this action's command on every
        // call, since the same dialog serves each call for this viewer. The dialog is then exposed
        // under the selector key.
        action.putValue("selector", selectorDialog);
    }
}
