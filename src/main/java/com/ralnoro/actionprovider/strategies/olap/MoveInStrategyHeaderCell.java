/*
 * Configures a move action on OLAP header cells. It attaches a ShiftCommand labelled from move.txt
 * with move type 0, and sets a return status of 40 under Swing and 56 otherwise. The status is
 * narrowed by the OLAP utility's measure check.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.ShiftCommand;

import java.util.Locale;

import javax.swing.Action;

public class MoveInStrategyHeaderCell extends BaseHeaderStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    /**
     * Key of the dynamic value registered in initialize.
     */
    public final static String DIRECTION = "direction";
    
    public MoveInStrategyHeaderCell() {
        super();
    }

    public MoveInStrategyHeaderCell(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
      
        ShiftCommand command = new ShiftCommand(RB.getStringResource(RB_KEY, "move.txt",locale),isSwing());
        command.setMoveType(0);
        action.setCommand(command);

        // The name is cleared, but unlike the other strategies here its descriptor is not flagged
        // non-dynamic. initialize registers it as a dynamic value instead, and this class puts no
        // localized label in it.
        action.putValue(Action.NAME, null);
        
        if (isSwing()) {
            action.setReturnStatus(40);
        }
        else {
			action.setReturnStatus(56);
        }
    }

    /*disabled unless the selected member is a measure
     */
    public int getActionStatus(BaseAction action, ActionSupportFilter actionFilter) {
    	int status = super.getActionStatus(action, actionFilter);
    	// The cast requires an OLAPActionUtil as the utility object, which receives the superclass
    	// status and returns the status to use.
    	return ((OLAPActionUtil)getUtilObject()).getDisabledIfNotMeasure(actionFilter, status);
    }

    /*the name and the direction are both resolved through getMoveInDirection.
     */
    protected void initialize() {
        super.initialize();
        addDynamicValueInfo(Action.NAME,"getMoveInDirection",null);
        addDynamicValueInfo(DIRECTION,"getMoveInDirection",null);
    }
}
