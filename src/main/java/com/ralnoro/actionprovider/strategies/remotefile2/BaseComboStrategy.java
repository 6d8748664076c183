package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;

/**
 * This class serves as a base class that other combo based remote file strategy 
 * classes can extend. It provides a common structure that contains the combination
 * of strategy code that these classes have in common.
 **/
abstract public class BaseComboStrategy extends BaseRemoteFileStrategy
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
	 * Key used to store/retrieve an associated modelColumn attribute for an associated model name.
	 */
	public static final String MODEL_COLUMN="modelColumn"; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 *
	 */
	public BaseComboStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use. Each utility object supports one or more different UI technologies.
	 */
	public BaseComboStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		// Both arguments go straight to BaseRemoteFileStrategy. The no-arg constructor instead
		// reaches BaseRemoteFileStrategy(), which selects Swing and creates a new
		// RemoteFileActionUtil.
		super(isSwing, utilObject);
	}

	/**
	 * Performs strategy-specific initialization.
	 */
	protected void initialize() {
		// super.initialize() has already registered MODEL against getRemoteFileServerModel. The
		// line below registers MODEL again, against the toolbar filter method, so this call must
		// stay first.
		super.initialize();
		this.addDynamicValueInfo(MODEL, "getRemoteFileServerModelFromToolBarFilter", null); //$NON-NLS-1$ $NON-NLS-2$
		// Registered with no method name, unlike MODEL.
		this.addDynamicValueInfo(MODEL_COLUMN, null, null);
	}
}
