package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;

/**
 * This class serves as a base class that other actions such as search actions can extend. 
 * It provides a common structure that contains the combination of
 * strategy code that these classes have in common.
 **/
abstract public class BaseSearchStrategy extends BaseRemoteFileStrategy
{
	/**
	 * Resource key prefix.
	 */
	static final String RB_KEY =  "RemoteFileStrategy."; //$NON-NLS-1$
	/**
	 * Key used to store/retrieve a specified remoteModel attribute.
	 */
	public static final String REMOTE_MODEL="remoteModel"; //$NON-NLS-1$
	/*
	 * Key used to store/retrieve an associated searchAttributes attribute.
	 */
	public static final String SEARCH_ATTRIBUTES="searchAttributes"; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 *
	 */
	public BaseSearchStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use. Each utility object supports one or more different UI technologies.
	 */
	public BaseSearchStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		// Both arguments go straight to BaseRemoteFileStrategy.
		super(isSwing, utilObject);
	}

	/**
	 * Performs strategy-specific initialization.
	 */
	protected void initialize() {
		super.initialize();
		// These two are registered with no method name. They are added alongside MODEL, SORT_MODEL
		// and VIEWER from the base class.
		this.addDynamicValueInfo(REMOTE_MODEL, null, null);
		this.addDynamicValueInfo(SEARCH_ATTRIBUTES, null, null);
	}
}
