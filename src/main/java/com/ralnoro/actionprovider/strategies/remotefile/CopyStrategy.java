package com.ralnoro.actionprovider.strategies.remotefile;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile.RemoteFileActionUtil;

import java.util.Locale;

/**
 * Copy action. Its Name comes from "RemoteFileStrategy.copy.txt", looked up in the locale passed
 * to setLocaleDependentDefaultAttributes.
 */
public class CopyStrategy extends BaseEditStrategy
{
    static final String RB_KEY = "RemoteFileStrategy.";

    /**
     * Default constructor.
     */
    public CopyStrategy()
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
    public CopyStrategy(boolean swing, RemoteFileActionUtil utilObject)
    {
        super(swing, utilObject);
    }
    
    /**
     * Initializes the attributes of the action.
     */
    protected void initializeActionAttributes(BaseAction action, String locType, Locale locale)
    {
        super.initializeActionAttributes(action, locType, locale);
        //
        // Set the initial Name value to null. We'll set it to the final value in 
        // setLocaleDependentDefaultAttributes() method.
        // 
        action.putValue("Name", null);
        // Name is flagged DYNAMIC false and has no registered method. It gets its text only from
        // setLocaleDependentDefaultAttributes.
        action.getAttributeDescriptor("Name").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
    }
    
    /**
     * Internationalizes the attributes of the action.
     */
    public void setLocaleDependentDefaultAttributes(BaseAction action, String actionId, Locale locale)
    {
        // Call the parent first. The Name put below must be the last write, or a Name set by the
        // parent would replace the localized text.
        super.setLocaleDependentDefaultAttributes(action, actionId, locale);
        //
        // Overwrite the Name with the localized value.
        //
        action.putValue("Name", RB.getStringResource(RB_KEY, "copy.txt", locale));
    }
}
