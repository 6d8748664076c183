package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;
import com.ralnoro.commands.remotefileselector2.OpenFolderCommand;

import java.util.Locale;

import javax.swing.AbstractAction;

/**
 * This class contains the implementation to generate the
 * openFolder action strategy of the combo area, which provides the following information:
 * <ul>
 * 	<li>Name</li>
 * 	<li>Tool Tip Text</li>
 * 	<li>commands.remotefileselector2.OpenFolderCommand - the command that opens the folder
 * 	at the fully qualified location the support gives the action.</li>
 * </ul>
 */
public class OpenFolderStrategy extends BaseComboStrategy
{
	/**
	 * Resource key prefix.
	 */
	static final String RB_KEY =  "RemoteFileStrategy."; //$NON-NLS-1$

	/**
	 * The attribute holding the location of the folder to open.
	 */
	public static final String FULLY_QUALIFIED_LOCATION = "fullyQualifiedLocation"; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 */
	public OpenFolderStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use.
	 */
	public OpenFolderStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		super(isSwing, utilObject);
	}

	/**
	 * Sets the command and the attributes the command reads.
	 * @param action action to initialize. Never null.
	 * @param actionID ID/name of the action. Never null.
	 * @param locale locale to use while initializing the action.
	 */
	protected void initializeActionAttributes(BaseAction action, String actionID, Locale locale) {
		super.initializeActionAttributes(action, actionID, locale);
		action.setCommand(new OpenFolderCommand(RB.getStringResource(RB_KEY, "openFolder.txt", locale))); //$NON-NLS-1$
		action.putValue(FULLY_QUALIFIED_LOCATION, null);
		action.putValue(MODEL, null);
		action.getAttributeDescriptor(MODEL).setVisible(false);
		action.putValue(AbstractAction.SHORT_DESCRIPTION, null);
		action.getAttributeDescriptor(AbstractAction.SHORT_DESCRIPTION).setSupplementalProperty("DYNAMIC", Boolean.FALSE); //$NON-NLS-1$
		action.putValue(AbstractAction.NAME, null);
		action.getAttributeDescriptor(AbstractAction.NAME).setSupplementalProperty("DYNAMIC", Boolean.FALSE); //$NON-NLS-1$
	}

	/**
	 * Sets the localized name and tool tip text.
	 * @param action action to initialize. Never null.
	 * @param actionID ID/name of the action. Never null.
	 * @param locale locale to use.
	 */
	public void setLocaleDependentDefaultAttributes(BaseAction action, String actionID, Locale locale) {
		super.setLocaleDependentDefaultAttributes(action, actionID, locale);
		String stringResource = RB.getStringResource(RB_KEY, "openFolder.txt", locale); //$NON-NLS-1$
		action.putValue(AbstractAction.SHORT_DESCRIPTION, stringResource);
		action.putValue(AbstractAction.NAME, stringResource);
	}
}
