package com.ralnoro.actionprovider.strategies.remotefile;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile.RemoteFileActionUtil;

import java.util.Locale;

/**
 * Base for data-cell actions. The model and sort model are dynamic in every mode; the node
 * attributes are dynamic only when not using Swing.
 */
public abstract class BaseDataCellStrategy extends BaseRemoteFileStrategy
{
    static final String RB_KEY = "RemoteFileStrategy.";
    public static final String MODEL =              "model";
    public static final String SORT_MODEL =         "sortModel";
    public static final String FULLY_QUALIFIED_PATH ="fullyQualifiedPath";
    public static final String PATH =               "path";
    public static final String NODE =               "node";
    public static final String NODE_NAME =          "nodeName";
    public static final String IS_FOLDER =          "isFolder";
    public static final String FILE_NAME =          "fileName";
    public static final String FOLDER_NAME =        "folderName";
    
    /**
     * Default constructor.
     */
    public BaseDataCellStrategy()
    {
        super();
    }
    
    /**
     * Create a new instance with the provided parameters.
     * 
     * @param swing             Indicates whether or not the strategy will
     *                          specify values that are for use with Swing.
     *                          <code>true</code> indicates that the values will
     *                          be for use with Swing; otherwise,
     *                          <code>false</code>.
     * @param utilObject        An object to provide common functionality for
     *                          the strategy.
     */
    public BaseDataCellStrategy(boolean swing, RemoteFileActionUtil utilObject)
    {
        super(swing, utilObject);
    }
    
    /**
     * Initializes the attributes of the action.
     */
    protected void initializeActionAttributes(BaseAction action, String locType, Locale locale)
    {
        super.initializeActionAttributes(action, locType, locale);
        // In Swing mode initialize() registers no method for these two, so they keep this null
        // starting value unless something else sets them.
        action.putValue(PATH, null);
        action.putValue(FULLY_QUALIFIED_PATH, null);
    }
    
    /**
     * Initializes the dynamic attribute information that the strategy object 
     * uses to set the dynamic attribute values for the action attributes. 
     */
    protected void initialize()
    {
        super.initialize();
        addDynamicValueInfo(MODEL,      "getRemoteFileServerModel", null);
        addDynamicValueInfo(SORT_MODEL, "getSortModel", null);
        //
        // The node related attributes only get dynamic values when not using Swing.
        //
        if (!isSwing())
        {
            addDynamicValueInfo(PATH, "getPath", null);
            addDynamicValueInfo(FULLY_QUALIFIED_PATH, "getFullyQualifiedPath", null);
            addDynamicValueInfo(NODE,       "getNode", null);
            addDynamicValueInfo(NODE_NAME,  "getNodeName", null);
            addDynamicValueInfo(IS_FOLDER,  "isFolder", null);
            addDynamicValueInfo(FILE_NAME,  "getFileName", null);
            addDynamicValueInfo(FOLDER_NAME,"getFolderName", null);
        }
    }
}
