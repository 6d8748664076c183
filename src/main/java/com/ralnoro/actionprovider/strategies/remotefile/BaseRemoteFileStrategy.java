package com.ralnoro.actionprovider.strategies.remotefile;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.strategies.BaseActionStrategy;
import com.ralnoro.actionprovider.util.remotefile.RemoteFileActionUtil;

import java.util.Locale;

/**
 * Base strategy class that supports the Actions used for the RemoteFileSelector.
 */
public abstract class BaseRemoteFileStrategy extends BaseActionStrategy 
{
    static final String RB_KEY = "RemoteFileStrategy.";

    /**
     * Default constructor. This constructor creates a strategy that will 
     * specify values for use with Swing.
     */
    public BaseRemoteFileStrategy()
    {
        // The no-argument form always means Swing mode with a new RemoteFileActionUtil. Every
        // subclass default constructor ends up here.
        this(true, new RemoteFileActionUtil());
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
    public BaseRemoteFileStrategy(boolean swing, RemoteFileActionUtil utilObject)
    {
        super(swing, utilObject);
    }
    
    /**
     * Modifies the attributes of the action. This includes specifying the
     * attributes that should be visible and their properties.
     * 
     * @param action
     *        The action to set the attributes on.
     * @param locType
     *        The type of locale resource to get.
     * @param locale
     *        The locale associated with the locType, or null if the value is
     *        non-localized.
     */
    protected void initializeActionAttributes(BaseAction action, String locType, Locale locale)
    {
        super.initializeActionAttributes(action, locType, locale);
    }
    
    /**
     * Adds a new attribute to dynamic values list. The dynamic attribute
     * information is used by the strategy object to set the values of the
     * action attributes while the action is running.
     * 
     * @param attribute
     *        The attribute to set.
     * @param staticMethodName
     *        The name of the method on the util object which will be used to calculate 
     *        the dynamic attribute's value.
     * @param defaultValue
     *        The object used to assign an initial value to the attribute.
     */
    protected void addDynamicValueInfo(String attribute, String staticMethodName, String defaultValue)
    {
        // Every attribute registered through this overload is computed against this strategy's
        // util object. staticMethodName names a method on that object; null names none.
        super.addDynamicValueInfo(attribute, staticMethodName, getUtilObject(), defaultValue);
    }
    
    /**
     * Initializes the dynamic attribute information that the strategy object 
     * uses to set the dynamic attribute values for the action attributes. 
     */
	protected void initialize()
    {
        super.initialize();
    }

	/**
     * Sets the util object.
     * 
     * @param utilObject
     *        The util object to use with this strategy.
     *        
     * @throws IllegalArgumentException
     *         If <tt>utilObject</tt> parameter is not a {@link RemoteFileActionUtil}.
     */
	protected void setUtilObject(Object utilObject)
	{
		// instanceof is false for null, so a null util object is rejected too. The cast in
		// UpOneLevelStrategy.getActionStatus depends on this type check.
		if ( !(utilObject instanceof RemoteFileActionUtil) )
		{
			// The message key is RB_KEY plus the name, giving
			// "RemoteFileStrategy.invalidUtilObject.txt".
			throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "invalidUtilObject.txt"));
		}
		else
		{
			super.setUtilObject(utilObject);
		}
	}
}
