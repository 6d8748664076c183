package com.ralnoro.actionprovider.strategies.remotefile;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile.RemoteFileActionUtil;
import com.ralnoro.commands.remotefileselector.UpOneLevelCommand;

import java.util.Locale;

/**
 * Up-one-level toolbar action. Its text and icons come from "RemoteFileStrategy.upOneLevel*" keys,
 * and its status is passed through getDisabledIfUpRestricted.
 */
public class UpOneLevelStrategy extends BaseToolBarStrategy
{
    static final String RB_KEY = "RemoteFileStrategy.";

    /**
     * Default constructor.
     */
    public UpOneLevelStrategy()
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
    public UpOneLevelStrategy(boolean swing, RemoteFileActionUtil utilObject)
    {
        super(swing, utilObject);
    }
    
    /**
     * Initializes the attributes of the action.
     */
    protected void initializeActionAttributes(BaseAction action, String locType, Locale locale)
    {
        super.initializeActionAttributes(action, locType, locale);
        // The command label is resolved in the locale given here. The action class is named by a
        // string, so it is not checked at compile time.
        action.setCommand(new UpOneLevelCommand(RB.getStringResource(RB_KEY, "upOneLevel.txt", locale), "com.ralnoro.actionprovider.HttpAction"));
        // PATH is nulled but stays visible, while MODEL is nulled and hidden. BaseToolBarStrategy
        // registers the util methods that compute both.
        action.putValue(PATH,  null);
        action.putValue(MODEL,  null);
        action.getAttributeDescriptor(MODEL).setVisible(false);
        //
        // Set initial values to null for certain properties. We'll set them
        // to their final values in setLocaleDependentDefaultAttributes() method.
        // 
        // ShortDescription
        action.putValue("ShortDescription", null); 
        // All five attributes nulled below are flagged DYNAMIC false and filled only in
        // setLocaleDependentDefaultAttributes. Adding one here means adding its put there too.
        action.getAttributeDescriptor("ShortDescription").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        // AlternateText
        action.putValue("AlternateText", null); 
        action.getAttributeDescriptor("AlternateText").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        // Small icon
        action.putValue("SmallIconName", null);
        action.getAttributeDescriptor("SmallIconName").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        // Small disabled icon
        action.putValue("SmallDisabledIconName", null);
        action.getAttributeDescriptor("SmallDisabledIconName").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        // Name
        action.putValue("Name", null);
        action.getAttributeDescriptor("Name").setSupplementalProperty("DYNAMIC", Boolean.FALSE);
        action.setReturnStatus(2);
    }
    
    /**
     * Internationalizes the attributes of the action.
     */
    public void setLocaleDependentDefaultAttributes(BaseAction action, String actionId, Locale locale)
    {
        // Call the parent first, so every put below is the last write to its attribute.
        super.setLocaleDependentDefaultAttributes(action, actionId, locale);
        //
        // Overwrite properties we intentionally set to null in initializeActionAttributes()
        // with their localized values.
        //
        String upOneLevel = RB.getStringResource(RB_KEY, "upOneLevel.txt", locale);
        // ShortDescription, AlternateText and Name share one string. The icons use separate keys,
        // such as "RemoteFileStrategy.upOneLevel_disabled.image" for the disabled icon.
        action.putValue("ShortDescription", upOneLevel); 
        action.putValue("AlternateText", upOneLevel);
        action.putValue("Name", upOneLevel);
        action.putValue("SmallIconName", RB.getStringResource(RB_KEY, "upOneLevel.image", locale));
        action.putValue("SmallDisabledIconName", RB.getStringResource(RB_KEY, "upOneLevel_disabled.image", locale));
    }
    
    /**
     * Retrieves the action's current status and/or state.
     */
    public int getActionStatus(BaseAction action, ActionSupportFilter filter)
    {
        // The parent status is computed first and passed in, and the util returns the status to
        // use. The cast relies on the util object being a RemoteFileActionUtil.
        return ((RemoteFileActionUtil)getUtilObject()).getDisabledIfUpRestricted(filter, super.getActionStatus(action, filter));
    }
}
