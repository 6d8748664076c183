/*
 * Runs the configured search command for a search panel while a wait cursor is shown. It saves the
 * panel's cursor and shows the wait cursor, then copies each modifiable attribute into the command
 * and executes it. A contents-changed event is fired when the command reports a change, and the
 * saved cursor is then put back.
 */
package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;

import java.awt.event.ActionEvent;

public class StartSearchAction extends SwingAction
{
	/**
	 * Created once per action instance and reused for every search.
	 */
	private java.awt.Cursor waitCursor = new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR);

	public void actionPerformed(ActionEvent event)
	{
	       com.ralnoro.swing.visuals.remotefileselector.RemoteFileSearchComponent comp = (com.ralnoro.swing.visuals.remotefileselector.RemoteFileSearchComponent)getAttribute("searchPanel");
	       // Saved so the exact previous cursor can be restored after the command returns.
	       java.awt.Cursor cursor = comp.getCursor();
		comp.setCursor(waitCursor);

		DynamicAttributeCommandInterface command = getCommand();
		if (command != null)
		{
		AttributeDescriptorInterface[] adescs = getAttributeDescriptors();
		if (adescs != null)
		{
			for (int a = 0; a < adescs.length; a++)
			{
			try
			{
				AttributeDescriptorInterface adesc = adescs[a];
				// Non-modifiable descriptors are skipped, and a value rejected with
				// AttributeSetException is ignored so later attributes are still copied.
				if (adesc.isModifiable())
				command.setAttribute(adesc.getName(),getValue(adesc.getName()));
			}
			catch (AttributeSetException e)
			{ }
			}
		}
		command.execute(null);
		SwingActionProvider provider = (SwingActionProvider)getActionProvider();
		if ((command instanceof ContentsChangedInterface) && (provider != null) && ((ContentsChangedInterface)command).isContentsChanged())
		 {
			provider.fireContentsChanged(new com.ralnoro.actionprovider.ActionProviderEvent(((ContentsChangedInterface)command).getEventSource(),((ContentsChangedInterface)command).getEventInfo()));
		 }
		}
		// Runs whether or not a command is configured, so the cursor is also restored when there
		// is nothing to execute.
		comp.setCursor(cursor);
	}
}
