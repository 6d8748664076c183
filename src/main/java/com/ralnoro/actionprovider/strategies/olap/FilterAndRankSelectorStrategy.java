/*
 * Configures the filter-and-rank selector action with a FilterAndRankSelectorCommand, a name
 * filled from filterAndRankSelector.txt, and a hidden tupleElement attribute. Each time the
 * attributes are set for a viewer, the action gets a SelectorDialog wrapping a
 * FilterAndRankSelector. The dialog is built once per viewer and kept in a static map shared by
 * every instance of this class. On each call its panel is pointed at the current action's command.
 * The status is narrowed by the OLAP utility's last-element check.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionProviderViewInterface;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.dataselectors.FilterAndRankSelectorCommand;
import com.ralnoro.swing.visuals.dataselectors.BaseSwingSelectorPanel;
import com.ralnoro.swing.visuals.dataselectors.SelectorDialog;
import com.ralnoro.swing.visuals.dataselectors.filterandrank.FilterAndRankSelector;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.Action;

public class FilterAndRankSelectorStrategy extends BaseSelectorStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    /**
     * Holds one SelectorDialog per viewer, keyed by the viewer object. Being static, it is shared
     * by all instances of this strategy and is separate from the map in FilterSelectorStrategy.
     * The load factor of 1.0 lets the table fill to its capacity before it grows.
     */
    private static Map viewerToSelectorsMap = new HashMap(7, 1.0f);

    public final static String TUPLE_ELEMENT = "tupleElement";

    public FilterAndRankSelectorStrategy() {
        super();
    }

    public FilterAndRankSelectorStrategy(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
        action.setCommand(new FilterAndRankSelectorCommand());
        action.putValue(Action.NAME, null);
        action.getAttributeDescriptor(Action.NAME).setSupplementalProperty("DYNAMIC", 
            Boolean.FALSE);
        action.putValue(TUPLE_ELEMENT, null);
        // The tuple element stays on the action, but its descriptor is hidden.
        action.getAttributeDescriptor(TUPLE_ELEMENT).setVisible(false);
    }

    public void setLocaleDependentDefaultAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.setLocaleDependentDefaultAttributes(action, keyPrefix, locale);
        action.putValue(Action.NAME, RB.getStringResource(RB_KEY, "filterAndRankSelector.txt"));
    }

    public void setActionAttributes(BaseAction action, ActionSupportFilter actionSupportFilter) {
        super.setActionAttributes(action, actionSupportFilter);
        ActionProviderViewInterface actionProviderView = actionSupportFilter.getViewer();
        // Without a viewer there is no parent frame to build a dialog on. No selector is attached,
        // and the action keeps whatever selector value it had.
        if (actionProviderView == null) return;
        SelectorDialog selectorDialog = (SelectorDialog)viewerToSelectorsMap.get(actionProviderView);
        // On the first call for this viewer, build the selector, wrap it in a dialog parented on
        // the viewer's frame, size it with pack and cache it. The viewer must be an AWT Component
        // for the cast to succeed.
        if (selectorDialog == null) {
            FilterAndRankSelector filterAndRankSelector = new FilterAndRankSelector();
            selectorDialog = new SelectorDialog(
                Util.getParentFrame((Component)actionProviderView), filterAndRankSelector, true);
            selectorDialog.pack();
            viewerToSelectorsMap.put(actionProviderView, selectorDialog);
        }

        ((BaseSwingSelectorPanel)selectorDialog.getPanel()).setCommand(action.getCommand());

        // Before this line, the panel is bound to this action's command on every call, because the
        // cached dialog is reused for each call with the same viewer. The dialog is then handed to
        // the action under the selector key.
        action.putValue("selector", selectorDialog);
    }

    /*disabled unless the selection is the last tuple element
     */
    public int getActionStatus(BaseAction action, ActionSupportFilter actionFilter) {
        int status = super.getActionStatus(action, actionFilter);
        // The cast requires an OLAPActionUtil as the utility object. It takes the superclass
        // status and returns the status to use.
        return ((OLAPActionUtil)getUtilObject()).getDisabledIfNotLastElement(actionFilter, status);
    }

    /*add the tuple for the rank item
     */
    protected void initialize() {
        super.initialize();
        // Registered with no resolver method, matching the value cleared in
        // initializeActionAttributes.
        addDynamicValueInfo(TUPLE_ELEMENT, null, null);
    }

}
