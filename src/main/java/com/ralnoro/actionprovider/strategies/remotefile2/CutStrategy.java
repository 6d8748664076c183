package com.ralnoro.actionprovider.strategies.remotefile2;

import com.ralnoro.actionprovider.BaseAction;
import com.ralnoro.actionprovider.util.remotefile2.RemoteFileActionUtil;

import java.util.Locale;

import javax.swing.AbstractAction;

/**
 * This class contains the implementation to generate the
 * cut action strategy which provides the following information:
 * <ul>
 * 	<li>Name</li>
 * </ul>
 * <p>
 * The <B>setLocaleDependentDefaultAttributes()</B> method sets the
 * locale-dependent defaults such as text.
 **/
public class CutStrategy extends BaseEditStrategy
{
	/**
	 * Resource key prefix.
	 */
	static final String RB_KEY =  "RemoteFileStrategy."; //$NON-NLS-1$

	/**
	 * Public no-arg constructor
	 *
	 */
	public CutStrategy() {
	}

	/**
	 * Public constructor
	 * @param isSwing flag that specifies if the Swing components should be used.
	 * @param utilObject utility object to use. Each utility object supports one or more different UI technologies.
	 */
	public CutStrategy(boolean isSwing, RemoteFileActionUtil utilObject) {
		// Both arguments go straight through to BaseEditStrategy and then BaseRemoteFileStrategy.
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
		// super runs first so FILE_NAME and FOLDER_NAME are set to null before NAME is added.
		super.initializeActionAttributes(action, actionID, locale);
		
		// NAME starts as null. setLocaleDependentDefaultAttributes fills it with the localized cut
		// text.
		action.putValue(AbstractAction.NAME, null);
		// The NAME descriptor is given a DYNAMIC supplemental property of false. Unlike the
		// registered dynamic values, its text comes only from the resource lookup below.
		action.getAttributeDescriptor(AbstractAction.NAME).setSupplementalProperty("DYNAMIC", Boolean.FALSE); //$NON-NLS-1$
		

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
		// super runs first so the NAME written below is the last value set by this method.
		super.setLocaleDependentDefaultAttributes(action, actionID, locale);
		
		// The lookup key is prefix plus suffix, "RemoteFileStrategy." + "cut.txt", resolved for
		// the given locale.
		action.putValue(AbstractAction.NAME, RB.getStringResource(RB_KEY, "cut.txt", locale)); //$NON-NLS-1$
	}
}
