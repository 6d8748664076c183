package com.ralnoro.actionprovider.strategies.remotefile;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile.RemoteFileActionUtil;
import com.ralnoro.commands.remotefileselector.StartSearchCommand;

import java.util.Locale;

/**
 * Start-search action. Its command label, Name and ShortDescription all come from
 * "RemoteFileStrategy.startSearch.txt".
 */
public class StartSearchStrategy extends BaseSearchStrategy
{
    static final String RB_KEY = "RemoteFileStrategy.";

    /**
     * Default constructor.
     */
    public StartSearchStrategy()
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
    public StartSearchStrategy(boolean swing, RemoteFileActionUtil utilObject)
    {
        super(swing, utilObject);
    }
    
    /**
     * Initializes the attributes of the action.
     */
    protected void initializeActionAttributes(BaseAction action, String locType, Locale locale)
    {
        super.initializeActionAttributes(action, locType, locale);
        // The command label is resolved in the locale given here, while Name and ShortDescription
        // are set again for each locale later. The action class is named by a string, so it is not
        // checked at compile time.
        action.setCommand(new StartSearchCommand(RB.getStringResource(RB_KEY, "startSearch.txt", locale), "com.ralnoro.actionprovider.HttpAction"));
        action.putValue(REMOTE_MODEL,  null);
        // Both models are registered without a util method. They start as null and are hidden from
        // view.
        action.getAttributeDescriptor(REMOTE_MODEL).setVisible(false);
        action.putValue(SERVICE_MODEL, null);
        action.getAttributeDescriptor(SERVICE_MODEL).setVisible(false);
        //
        // Set initial values to null for certain properties. We'll set 
        // ShortDescription and Name to the final values in setLocaleDependentDefaultAttributes() 
        // method.
        // 
        // ShortDescription.
        //
        action.putValue("ShortDescription", null); 
        // Each attribute nulled and flagged DYNAMIC false here needs a matching put in
        // setLocaleDependentDefaultAttributes, or it stays null.
        action.getAttributeDescriptor("ShortDescription").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        //
        // Name.
        //
        action.putValue("Name", null);
        action.getAttributeDescriptor("Name").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
    }
    
    /**
     * Internationalizes the attributes of the action.
     */
    public void setLocaleDependentDefaultAttributes(BaseAction action, String actionId, Locale locale)
    {
        // Call the parent first, so the two puts below are the last writes to these attributes.
        super.setLocaleDependentDefaultAttributes(action, actionId, locale);
        //
        // Overwrite properties we intentionally set to null in initializeActionAttributes()
        // with their localized values.
        //
        String startSearch = RB.getStringResource(RB_KEY, "startSearch.txt", locale);
        // One lookup feeds both attributes, so ShortDescription and Name always show the same
        // text.
        action.putValue("ShortDescription", startSearch); 
        action.putValue("Name", startSearch);
    }
}
