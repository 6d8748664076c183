package com.ralnoro.actionprovider.support.remotefileselector;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.Area;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.support.BaseActionProviderSupport;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Base action provider support for the remote file selector. Registers the default open folder,
 * up one level and start search actions for their areas and declares the remaining area types.
 */
abstract public class BaseRemoteFileSelectorSupport extends BaseActionProviderSupport implements RemoteFileSelectorAreaInterface
{
    /** Action type key. */
    public static final String OPEN_FOLDER_ACTION = "OPEN_FOLDER_ACTION";
    /** Action type key. */
    public static final String UP_ONE_LEVEL_ACTION = "UP_ONE_LEVEL_ACTION";
    /** Action type key. */
    public static final String START_SEARCH_ACTION = "START_SEARCH_ACTION";
    /** Action type key. */
    public static final String ADD_FOLDER_ACTION = "ADD_FOLDER_ACTION";
    /** Action type key. */
    public static final String DISPLAY_SEARCH_RESULTS_ACTION = "DISPLAY_SEARCH_RESULTS_ACTION";


    public BaseRemoteFileSelectorSupport(final Class defaultActionClass)
    {
        super(defaultActionClass);
    }

    /** Initializing method causes the default action list to be instantiated by createDefaultActions. */
    public void initialize()
    {
        createDefaultActions();
    }

    /** Creates the default actions for their areas and registers the remaining area types. */
    protected void createDefaultActions()
    {
        // Each default action is registered under the same area it was created for. The tree,
        // drill-down and filter type areas get only an area type and no default action.
        addDefaultAction(newActionInstance(COMBO_AREA, OPEN_FOLDER_ACTION), COMBO_AREA);
        addDefaultAction(newActionInstance(TOOLBAR_AREA, UP_ONE_LEVEL_ACTION), TOOLBAR_AREA);
        addDefaultAction(newActionInstance(SEARCH_BUTTON_AREA, START_SEARCH_ACTION), SEARCH_BUTTON_AREA);
        addAreaType(TREE_AREA);
        addAreaType(DRILL_DOWN_AREA);
        addAreaType(FILTER_TYPE_AREA);
    }

    /** Builds the area scope attribute map according to the area it is being created for. */
    protected Map getAreaScopeAttributeMap(ActionSupportFilter filter)
    {
        HashMap areaScopeMap = new HashMap();
        String areaType = filter.getAreaType();
        RemoteFileServerModelInterface remFileServerModel = null;

        // The combo and toolbar branches require a "model" attribute, because getPath is called on
        // it directly. "path" is read once, when the map is built. Area types other than these
        // three yield an empty map.
        if (areaType.equals(COMBO_AREA))
        {
            remFileServerModel = (RemoteFileServerModelInterface) filter.getAttribute("model");
            areaScopeMap.put("model", remFileServerModel);
            areaScopeMap.put("modelColumn", filter.getAttribute("modelColumn"));
            areaScopeMap.put("path", remFileServerModel.getPath());
        }
        else if (areaType.equals(TOOLBAR_AREA))
        {
            remFileServerModel = (RemoteFileServerModelInterface) filter.getAttribute("model");
            areaScopeMap.put("model", remFileServerModel);
            areaScopeMap.put("path", remFileServerModel.getPath());
        }
        else if (areaType.equals(SEARCH_BUTTON_AREA))
        {
            areaScopeMap.put("serviceModel", filter.getAttribute("serviceModel"));
            areaScopeMap.put("remoteModel", filter.getAttribute("remoteModel"));
        }
        return areaScopeMap;
    }

    /** Lets the developer establish some business logic by returning an integer status that represents constraints based on the contents of the filter*/
    protected int getActionStatus(BaseAction actionSample, ActionSupportFilter filter)
    {
        // Extra bits are added only when the superclass status is 0. Any nonzero status is
        // returned unchanged.
        int status = super.getActionStatus(actionSample, filter);

        if (status == 0)
        {
            String actionType = actionSample.getActionType();
            filter.getAreaType();
            if (actionType.equals(OPEN_FOLDER_ACTION))
            {
                //only show the open folder action in the first column
                Integer column = (Integer) filter.getAttribute("modelColumn");
                // "modelColumn" must be present and hold an Integer, since it is unboxed here.
                // Column 0 leaves the status at 0; any other column sets the 0x40 bit.
                if (column.intValue() != 0)
                {
                    status |= 0x40;
                }
            }
            else if (actionType.equals(UP_ONE_LEVEL_ACTION))
            {
                // Without a "model" attribute the status stays 0. Up one level and add folder both
                // set bit 2 when the model restricts the upward path.
                if (filter.containsAttributeNamed("model"))
                {
                    RemoteFileServerModelInterface model = (RemoteFileServerModelInterface) filter.getAttribute("model");
                    if (model.isUpwardPathRestricted()) status |= 2;
                }
            }
            else if (actionType.equals(ADD_FOLDER_ACTION))
            {
                if (filter.containsAttributeNamed("model"))
                {
                    RemoteFileServerModelInterface model = (RemoteFileServerModelInterface) filter.getAttribute("model");
                    if (model.isUpwardPathRestricted()) status |= 2;
                }
            }
        }
        return status;
    }

    /** All areas are valid. */
    protected boolean validArea(Area area, ActionSupportFilter filter)
    {
        return true;
    }
}
