package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;
import com.ralnoro.commands.remotefileselector2.StartSearchCommand;

import java.util.Locale;

import javax.swing.AbstractAction;

/**
 * This class contains the implementation to generate the
 * startSearch action strategy of the search button area, which provides the following information:
 * <ul>
 * 	<li>Name</li>
 * 	<li>Tool Tip Text</li>
 * 	<li>commands.remotefileselector2.StartSearchCommand - the command that loads the search
 * 	results of the remote model for the search attributes the support gives the action.</li>
 * </ul>
 */
public class StartSearchStrategy extends BaseSearchStrategy
{
	/**
	 * Resource key prefix.
	 */
	static final String RB_KEY =  "RemoteFileStrategy."; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 */
	public StartSearchStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use.
	 */
	public StartSearchStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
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
		action.setCommand(new StartSearchCommand(RB.getStringResource(RB_KEY, "startSearch.txt", locale))); //$NON-NLS-1$
		action.putValue(REMOTE_MODEL, null);
		action.getAttributeDescriptor(REMOTE_MODEL).setVisible(false);
		action.putValue(SEARCH_ATTRIBUTES, null);
		action.getAttributeDescriptor(SEARCH_ATTRIBUTES).setVisible(false);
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
		String stringResource = RB.getStringResource(RB_KEY, "startSearch.txt", locale); //$NON-NLS-1$
		action.putValue(AbstractAction.SHORT_DESCRIPTION, stringResource);
		action.putValue(AbstractAction.NAME, stringResource);
	}
}
