package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;

/**
 * This class serves as a base class that other actions such as toolbar actions can extend. 
 * It provides a common structure that contains the combination of
 * strategy code that these classes have in common.
 **/
abstract public class BaseToolBarStrategy extends BaseRemoteFileStrategy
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
	 * Key used to store/retrieve an associated fullyQualifiedLocation attribute.
	 */
	public static final String FULLY_QUALIFIED_LOCATION="fullyQualifiedLocation"; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 *
	 */
	public BaseToolBarStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use. Each utility object supports one or more different UI technologies.
	 */
	public BaseToolBarStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		// Both arguments go straight to BaseRemoteFileStrategy.
		super(isSwing, utilObject);
	}

	/**
	 * Performs strategy-specific initialization.
	 */
	protected void initialize() {
		super.initialize();
		// This registers MODEL again, after the base registration against
		// getRemoteFileServerModel, now using the toolbar filter method.
		this.addDynamicValueInfo(MODEL, "getRemoteFileServerModelFromToolBarFilter", null); //$NON-NLS-1$ $NON-NLS-2$
		// UpOneLevelStrategy gives FULLY_QUALIFIED_LOCATION only a null default, so its location
		// value comes from this dynamic value.
		this.addDynamicValueInfo(FULLY_QUALIFIED_LOCATION, "getRemoteFileServerModelParentPath", null); //$NON-NLS-1$
	}
}
