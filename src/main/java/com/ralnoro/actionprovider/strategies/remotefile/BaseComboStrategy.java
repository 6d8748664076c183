package com.ralnoro.actionprovider.strategies.remotefile;

import com.ralnoro.actionprovider.util.remotefile.RemoteFileActionUtil;

/**
 * Base for combo actions. MODEL and PATH use the same util methods as BaseToolBarStrategy;
 * MODEL_COLUMN is registered without a method.
 */
public abstract class BaseComboStrategy extends BaseRemoteFileStrategy
{
    static final String RB_KEY = "RemoteFileStrategy.";
    public static final String MODEL =       "model";
    public static final String PATH =        "path";
    public static final String MODEL_COLUMN = "modelColumn";
    
    /**
     * Default constructor.
     */
    public BaseComboStrategy()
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
    public BaseComboStrategy(boolean swing, RemoteFileActionUtil utilObject)
    {
        super(swing, utilObject);
    }
    
    /**
     * Initializes the dynamic attribute information that the strategy object 
     * uses to set the dynamic attribute values for the action attributes. 
     */
    protected void initialize()
    {
        super.initialize();
        // Method names are passed as strings, so renaming a util method is not caught at compile
        // time. The same names appear in BaseToolBarStrategy.
        addDynamicValueInfo(MODEL,  "getRemoteFileServerModelFromToolBarFilter", null);
        addDynamicValueInfo(PATH,   "getRemoteFileServerModelPath",              null);
        // A null method name registers MODEL_COLUMN with no util method to compute its value.
        addDynamicValueInfo(MODEL_COLUMN, null, null);
    }
}
