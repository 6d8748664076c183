/*
 * Configures the ascending level-label sort action for OLAP titles. It attaches a SortCommand
 * labelled from sortAscending.txt with sort type 2 and sort category 200, and sets return status
 * 56. The name is cleared and flagged non-dynamic at setup, then filled with the same label per
 * locale.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.SortCommand;

import java.util.Locale;

import javax.swing.Action;

public class LevelLabelAscendingSortStrategy extends BaseTitleStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    public LevelLabelAscendingSortStrategy() {
        super();
    }

    public LevelLabelAscendingSortStrategy(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
        String label = RB.getStringResource(RB_KEY, "sortAscending.txt", locale);

        SortCommand command = new SortCommand(label,isSwing());
        // Only the sort type (2 here, 3 in the descending strategy) and the label key tell the two
        // sort actions apart; both use category 200.
        command.setSortType(2);
        command.setSortCategory(200);
        
        action.setCommand(command);    
        
        action.putValue(Action.NAME, null);
        action.getAttributeDescriptor(Action.NAME).setSupplementalProperty("DYNAMIC", 
            Boolean.FALSE);
        action.setReturnStatus(56);
    }

    public void setLocaleDependentDefaultAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.setLocaleDependentDefaultAttributes(action, keyPrefix, locale);
        // The name repeats the command's label, looked up again for the given locale.
        action.putValue(Action.NAME, RB.getStringResource(RB_KEY, "sortAscending.txt", locale));
    }

}
