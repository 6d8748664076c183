/*
 * Fires a contents-changed event with source "viewType" and a one-entry map holding the localized
 * tree label under "viewType"; no command is run.
 */
package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;

import java.awt.event.ActionEvent;

public class TreeAction extends SwingAction
{
	public static final String RB_KEY = "ViewSelectionAction.";

	public void actionPerformed(ActionEvent event)
	{
		SwingActionProvider provider = (SwingActionProvider)getActionProvider();

		java.util.HashMap hmap = new java.util.HashMap(1);

		// The label is looked up under the ViewSelectionAction prefix, the same prefix used by the
		// view selection menu.
		String type = com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"treeText.txt");
		hmap.put("viewType",type);
		provider.fireContentsChanged(new ActionProviderEvent("viewType",hmap));
	}
}
