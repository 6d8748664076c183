package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;

import java.util.Locale;

/**
 * This class serves as a base class that other edit based remote file strategy 
 * classes can extend. It provides a common structure that contains the combination
 * of strategy code that these classes have in common.
 **/
abstract public class BaseEditStrategy extends BaseRemoteFileStrategy
{
	/**
	 * Resource key prefix.
	 */
	static final String RB_KEY =  "RemoteFileStrategy."; //$NON-NLS-1$
	/**
	 * Key used to store/retrieve a specified file name.
	 */
	public static final String FILE_NAME="fileName"; //$NON-NLS-1$
	/**
	 * Key used to store/retrieve a specified folder name.
	 */
	public static final String FOLDER_NAME="folderName"; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 *
	 */
	public BaseEditStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use. Each utility object supports one or more different UI technologies.
	 */
	public BaseEditStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		// Both arguments go straight to BaseRemoteFileStrategy. Copy, cut, delete, paste and
		// rename strategies all build on this class.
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
		// The base attributes are set first. Every edit action, including copy, cut, delete, paste
		// and rename, then starts with FILE_NAME and FOLDER_NAME as null. No dynamic value is
		// registered for either name in this class.
		super.initializeActionAttributes(action, actionID, locale);
		action.putValue(FILE_NAME, null);
		action.putValue(FOLDER_NAME, null);
	}
}
