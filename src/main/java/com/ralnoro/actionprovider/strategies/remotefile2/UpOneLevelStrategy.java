package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;
import com.ralnoro.commands.remotefileselector2.OpenFolderCommand;

import java.util.Locale;

import javax.swing.AbstractAction;

/**
 * This class contains the implementation to generate the
 * upOneLevel action strategy which provides the following information:
 * <ul>
 * 	<li>Name</li>
 * 	<li>Tool Tip Text</li>
 * 	<li>Small Icon</li>
 * 	<li>Alternate Text</li>
 * 	<li>Small Disabled Icon</li>
 * 	<li>commands.remotefileselector2.OpenFolderCommand - of type Command. This is the command associated with the upOneLevel action.</li>
 * </ul>
 * <p>
 * The <B>setLocaleDependentDefaultAttributes()</B> method sets the
 * locale-dependent defaults such as text and image names.
 **/
public class UpOneLevelStrategy extends BaseToolBarStrategy
{
	/**
	 * Resource key prefix.
	 */
	static final String RB_KEY =  "RemoteFileStrategy."; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 *
	 */
	public UpOneLevelStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use. Each utility object supports one or more different UI technologies.
	 */
	public UpOneLevelStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		// Both arguments go straight through to BaseToolBarStrategy and then
		// BaseRemoteFileStrategy.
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
		super.initializeActionAttributes(action, actionID, locale);
		
		// The command's label is resolved once, using the locale passed here. A later call to
		// setLocaleDependentDefaultAttributes updates NAME, the tooltip and the alternate text,
		// but not this command label.
		action.setCommand(new OpenFolderCommand(RB.getStringResource(RB_KEY, "upOneLevel.txt", locale))); //$NON-NLS-1$

		// This is only a null default. BaseToolBarStrategy registers the real value as a dynamic
		// value from getRemoteFileServerModelParentPath.
		action.putValue(FULLY_QUALIFIED_LOCATION, null);
		
		action.putValue(MODEL, null);
		// MODEL still exists as an attribute and a dynamic value, but its descriptor is marked not
		// visible.
		action.getAttributeDescriptor(MODEL).setVisible(false);
		
		// Each of the five text and image attributes below starts as null and has DYNAMIC set to
		// false on its descriptor. Their values come only from
		// setLocaleDependentDefaultAttributes. A new attribute added there needs a matching pair
		// here.
		action.putValue(AbstractAction.SHORT_DESCRIPTION, null);
		action.getAttributeDescriptor(AbstractAction.SHORT_DESCRIPTION).setSupplementalProperty("DYNAMIC", Boolean.FALSE); //$NON-NLS-1$
		action.putValue("AlternateText", null); //$NON-NLS-1$
		action.getAttributeDescriptor("AlternateText").setSupplementalProperty("DYNAMIC", Boolean.FALSE); //$NON-NLS-1$ $NON-NLS-2$
		action.putValue("SmallIconName", null); //$NON-NLS-1$
		action.getAttributeDescriptor("SmallIconName").setSupplementalProperty("DYNAMIC", Boolean.FALSE); //$NON-NLS-1$ $NON-NLS-2$
		action.putValue("SmallDisabledIconName", null); //$NON-NLS-1$
		action.getAttributeDescriptor("SmallDisabledIconName").setSupplementalProperty("DYNAMIC", Boolean.FALSE); //$NON-NLS-1$ $NON-NLS-2$
		action.putValue(AbstractAction.NAME, null);
		action.getAttributeDescriptor(AbstractAction.NAME).setSupplementalProperty("DYNAMIC", Boolean.FALSE); //$NON-NLS-1$
		
		action.setReturnStatus(2);

	}

	/**
	 * Performs locale-dependent initialization of the Action's attributes.
	 * Subclasses are expected to override this method if they need to support
	 * locale-dependent defaults.
	 * @param action action to initialize. Never null.
	 * @param actionID ID/name of the action. Never null.
	 * @param locale locale to use while initializing the action.
	 */	
	public void setLocaleDependentDefaultAttributes(BaseAction action, String actionID, Locale locale) {
		super.setLocaleDependentDefaultAttributes(action, actionID, locale);
		
		// One lookup feeds the tooltip, the alternate text and the name, so all three always show
		// the same localized string.
		String stringResource = RB.getStringResource(RB_KEY, "upOneLevel.txt", locale); //$NON-NLS-1$
		action.putValue(AbstractAction.SHORT_DESCRIPTION, stringResource);
		action.putValue("AlternateText", stringResource); //$NON-NLS-1$
		action.putValue(AbstractAction.NAME, stringResource);
		// The icon names are resource values too, so each locale can supply its own enabled and
		// disabled image names.
		action.putValue("SmallIconName", RB.getStringResource(RB_KEY, "upOneLevel.image", locale)); //$NON-NLS-1$ $NON-NLS-2$
		action.putValue("SmallDisabledIconName", RB.getStringResource(RB_KEY, "upOneLevel_disabled.image", locale)); //$NON-NLS-1$ $NON-NLS-2$
	}
	
	/**
	   * Checks to see if the current path is at the top level or in a restricted area
	   * and will return the status accordingly.
	   * @param action instance of the upOneLevelStrategy
	   * @param filter associated filter for strategy
	   * @return the action status, adjusted by the utility object's up-level restriction check
	   */
	public int getActionStatus(BaseAction action, ActionSupportFilter filter) {
		// The base status is computed first and then passed to the util object, which returns it
		// adjusted by getDisabledIfUpRestricted. The cast depends on
		// BaseRemoteFileStrategy.setUtilObject rejecting anything that is not a
		// RemoteFileActionUtil.
		return ((RemoteFileActionUtil)getUtilObject()).getDisabledIfUpRestricted(filter, super.getActionStatus(action, filter));
	}
}
