/*
 * Configures the drill-up action for OLAP titles. It attaches a DrillUpCommand labelled from
 * drillUp.txt, takes the name from upToLabel.txt, and registers a drillUpLevel value as dynamic.
 * Return status 56 is set in Swing and non-Swing modes alike.
 */
package com.ralnoro.actionprovider.strategies.olap;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.olap.OLAPActionUtil;
import com.ralnoro.commands.olap.DrillUpCommand;

import java.util.Locale;

import javax.swing.Action;

public class DrillUpStrategy extends BaseTitleStrategy {
    static final String RB_KEY = "OLAPStrategy.";

    /**
     * Attribute key under which initialize registers the drill-up level.
     */
    public final static String DRILL_UP_LEVEL = "drillUpLevel";
    
    public DrillUpStrategy() {
        super();
    }

    public DrillUpStrategy(boolean isSwing, OLAPActionUtil util) {
        super(isSwing, util);
    }

    protected void initializeActionAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.initializeActionAttributes(action, keyPrefix, locale);
        action.setCommand(new DrillUpCommand(RB.getStringResource(RB_KEY,"drillUp.txt", locale),isSwing()));

        // uniqueLevelName is cleared only in Swing mode.
        if (isSwing()) action.putValue("uniqueLevelName", null);
        action.setReturnStatus(56);
    }

    public void setLocaleDependentDefaultAttributes(BaseAction action, String keyPrefix, Locale locale) {
        super.setLocaleDependentDefaultAttributes(action, keyPrefix, locale);
        // The name uses upToLabel.txt, a different key from the drillUp.txt label given to the
        // command.
        action.putValue(Action.NAME, RB.getStringResource(RB_KEY,"upToLabel.txt", locale));
    }
    
    /*the drill up level is resolved through getDrillUpLevelLabel.
      */
     protected void initialize() {
         super.initialize();
         addDynamicValueInfo(DRILL_UP_LEVEL,"getDrillUpLevelLabel",null);
     }
}
