package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.swing.visuals.remotefileselector.RB;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/** Action for switching to list view.
 */
public class ListAction extends SwingAction {

	/** The key used for looking up entries from the resource bundle. */
	public static final String RB_KEY = "ViewSelectionAction.";

	/** Invoked when an action occurs.
	 * @param e Action event
	 */
	public void actionPerformed(
			final ActionEvent e)
	{
		// This action fires its event directly, so a provider must be attached.
		final SwingActionProvider sap =
			(SwingActionProvider)getActionProvider();

		final Map<String,Object> propMap =
			new HashMap<String,Object>(1);
		// The view type is the localized bundle text rather than a fixed key.
		propMap.put("viewType",
				RB.getStringResource(RB_KEY, "listText.txt"));

		sap.fireContentsChanged(new ActionProviderEvent("viewType", propMap));
	}
}
