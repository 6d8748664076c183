package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;

import java.util.Locale;

/**
 * This class serves as a base class that other data cell based remote file strategy 
 * classes can extend. It provides a common structure that contains the combination
 * of strategy code that these classes have in common.
 * 
 * The BaseDataCellStrategy uses dynamic values to provide the needed properties required by the actions.
 **/
abstract public class BaseDataCellStrategy extends BaseRemoteFileStrategy
{
	/**
	 * Resource key prefix.
	 */
	static final String RB_KEY =  "RemoteFileStrategy."; //$NON-NLS-1$
	/**
	 * Key used to store/retrieve a specified model attribute.
	 */
	public static final String MODEL="model"; //$NON-NLS-1$
	/*
	 * Key used to store/retrieve a specified sortModel attribute.
	 */
	public static final String SORT_MODEL="sortModel"; //$NON-NLS-1$
	/**
	 * Key used to store/retrieve a specified fullyQualifiedLocation attribute for an associated model name.
	 */
	public static final String FULLY_QUALIFIED_LOCATION="fullyQualifiedLocation"; //$NON-NLS-1$
	/**
	 * Key used to store/retrieve a specified treeNode attribute.
	 */
	public static final String NODE="node"; //$NON-NLS-1$
	/**
	 * Key used to store/retrieve a specified isFolder attribute.
	 */
	public static final String IS_FOLDER="isFolder"; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 *
	 */
	public BaseDataCellStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use. Each utility object supports one or more different UI technologies.
	 */
	public BaseDataCellStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		// Both arguments go straight to BaseRemoteFileStrategy. The no-arg constructor ends in the
		// Swing default with a new RemoteFileActionUtil.
		super(isSwing, utilObject);
	}

	/**
	 * Performs generic initialization of the Action's attributes. Subclasses are expected
	 * to override this method if they need to provide custom initialization.
	 * @param action action to initialize. Never null.
	 * @param actionID ID/name of the action. Never null.
	 * @param locale locale to use while initializing the action.
	 */
	protected void initializeActionAttributes(BaseAction action, String actionID, Locale locale) {
		// The base attributes are set first. Every data cell action then starts with
		// FULLY_QUALIFIED_LOCATION as null, whether or not a dynamic value is registered for it in
		// initialize().
		super.initializeActionAttributes(action, actionID, locale);
		action.putValue(FULLY_QUALIFIED_LOCATION, null);
	}

	/**
	 * Performs strategy-specific initialization.
	 */
	protected void initialize() {
		super.initialize();
		// These use the same method names that BaseRemoteFileStrategy.initialize() has just
		// registered for MODEL and SORT_MODEL.
		this.addDynamicValueInfo(MODEL, "getRemoteFileServerModel", null); //$NON-NLS-1$ $NON-NLS-2$
		this.addDynamicValueInfo(SORT_MODEL, "getSortModel", null); //$NON-NLS-1$ $NON-NLS-2$
		
		// Add the Dynamic Values for the HTML based Data Cell Actions
		if(!isSwing()){
			// Only non-Swing strategies register these three values. For Swing strategies,
			// FULLY_QUALIFIED_LOCATION keeps the null default, and NODE and IS_FOLDER are not
			// registered at all.
			this.addDynamicValueInfo(FULLY_QUALIFIED_LOCATION, "getFullyQualifiedLocation", null);  //$NON-NLS-1$
			this.addDynamicValueInfo(NODE, "getNode", null);  //$NON-NLS-1$
			// IS_FOLDER gets no attribute default in initializeActionAttributes. It exists only as
			// this dynamic value.
			this.addDynamicValueInfo(IS_FOLDER, "isFolder", null); //$NON-NLS-1$
		}
	}
}
