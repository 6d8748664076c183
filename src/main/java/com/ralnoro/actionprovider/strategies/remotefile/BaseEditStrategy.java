package com.ralnoro.actionprovider.strategies.remotefile;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile.RemoteFileActionUtil;

import java.util.Locale;

/**
 * Base for copy, cut, delete, paste and rename. Each subclass nulls Name here and later sets it to
 * localized text in setLocaleDependentDefaultAttributes.
 */
public abstract class BaseEditStrategy extends BaseRemoteFileStrategy
{
    static final String RB_KEY = "RemoteFileStrategy.";
    public static final String FILE_NAME =          "fileName";
    public static final String FOLDER_NAME =        "folderName";
    
    /**
     * Default constructor.
     */
    public BaseEditStrategy()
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
    public BaseEditStrategy(boolean swing, RemoteFileActionUtil utilObject)
    {
        super(swing, utilObject);
    }
    
    /**
     * Initializes the attributes of the action.
     */
    protected void initializeActionAttributes(BaseAction action, String locType, Locale locale)
    {
        super.initializeActionAttributes(action, locType, locale);
        // FILE_NAME and FOLDER_NAME start as null. This class registers no dynamic method for
        // either of them.
        action.putValue(FILE_NAME, null);
        action.putValue(FOLDER_NAME, null);
    }
}
