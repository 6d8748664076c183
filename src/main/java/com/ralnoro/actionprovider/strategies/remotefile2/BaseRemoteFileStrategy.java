package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.strategies.BaseActionStrategy;
import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;

import java.util.Locale;

/**
 * This is the common root of the remote file strategies. It ties every dynamic value to the
 * RemoteFileActionUtil held as the util object.
 */
abstract public class BaseRemoteFileStrategy extends BaseActionStrategy {

	/**
	 * Each subclass declares its own RB_KEY with the same value. Static fields are hidden rather
	 * than overridden, so each class reads its own copy.
	 */
	static final String RB_KEY =  "RemoteFileStrategy."; //$NON-NLS-1$

	/*
	 * Key used to store/retrieve a specified model attribute.
	 */
	public static final String MODEL="model"; //$NON-NLS-1$
	/*
	 * Key used to store/retrieve a specified sortModel attribute.
	 */
	public static final String SORT_MODEL="sortModel"; //$NON-NLS-1$
	/*
	 * Key used to store/retrieve a specified viewer attribute.
	 */
	public static final String VIEWER="viewer"; //$NON-NLS-1$

	/**
	 * Every subclass no-arg constructor ends here: Swing components with a freshly created
	 * RemoteFileActionUtil.
	 */
	public BaseRemoteFileStrategy() {
		this(true, new RemoteFileActionUtil());
	}

	public BaseRemoteFileStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		super(isSwing, utilObject);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.actionprovider.strategies.BaseActionStrategy#initializeActionAttributes(com.ralnoro.actionprovider.BaseAction, java.lang.String, java.util.Locale)
	 */
	protected void initializeActionAttributes(BaseAction action, String actionID, Locale locale) {
		super.initializeActionAttributes(action, actionID, locale);
	}

	/**
	 * getUtilObject() is read at registration time, so the util object must already be set before
	 * initialize() registers values.
	 */
	protected void addDynamicValueInfo(String propertyName, String methodName,
			String methodParms) {
		super.addDynamicValueInfo(propertyName, methodName, getUtilObject(), methodParms);
	}

	protected void initialize() {
		super.initialize();
		this.addDynamicValueInfo(MODEL, "getRemoteFileServerModel", null); //$NON-NLS-1$ $NON-NLS-2$
		this.addDynamicValueInfo(SORT_MODEL, "getSortModel", null); //$NON-NLS-1$ $NON-NLS-2$
		// VIEWER is registered with no method name.
		this.addDynamicValueInfo(VIEWER, null, null);
	}

	protected void setUtilObject(Object utilObject) {
		// instanceof is false for null, so null is rejected here too.
		// UpOneLevelStrategy.getActionStatus casts the util object to RemoteFileActionUtil and
		// depends on this check.
		if (!(utilObject instanceof RemoteFileActionUtil))
		{
			throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "invalidUtilObject.txt")); //$NON-NLS-1$
		}
		super.setUtilObject(utilObject);
	}
}
