package com.ralnoro.actionprovider.support.remotefileselector;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.strategies.ActionStrategyInterface;
import com.ralnoro.actionprovider.strategies.remotefile.StartSearchStrategy;
import com.ralnoro.actionprovider.strategies.remotefile.UpOneLevelStrategy;
import com.ralnoro.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Swing support of the remote file selector built on {@link BaseRemoteFileSelectorSupportV2}: its actions are
 * set up by the remote file strategies (label, command, values taken from the filter, status). One of the parts
 * of {@link SwingRemoteFileSelectorCompositeSupport}.
 */
public class SwingRemoteFileSelectorSupport2 extends BaseRemoteFileSelectorSupportV2
{
    private static final Map STRATEGIES = new HashMap();

    static
    {
        STRATEGIES.put(UP_ONE_LEVEL_ACTION, UpOneLevelStrategy.class);
        STRATEGIES.put(START_SEARCH_ACTION, StartSearchStrategy.class);
    }

    /**
     * @param actionClass the class of the actions made, e.g. SwingAction
     */
    public SwingRemoteFileSelectorSupport2(Class actionClass)
    {
        super(actionClass);
    }

    /**
     * Makes an action of the action class and sets it up with the strategy of its type.
     *
     * @param area the area type
     * @param actionType the action type
     * @return the action, or null if the type has no strategy or the action cannot be made
     */
    public BaseAction newActionInstance(String area, String actionType)
    {
        BaseAction action = super.newActionInstance(area, actionType);
        Class strategyClass = (Class) STRATEGIES.get(actionType);
        if (action == null || strategyClass == null)
            return null;
        try
        {
            ActionStrategyInterface strategy = (ActionStrategyInterface) strategyClass.newInstance();
            action.setActionStrategy(strategy);
            strategy.initializeAction(action, area, getLocale());
        }
        catch (Exception e)
        {
            Log.getInstance(SwingRemoteFileSelectorSupport2.class.getName()).error(e);
            return null;
        }
        return action;
    }
}
