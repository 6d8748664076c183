/*
 * Runs the configured command for a remote file component whose view is a table. Any edit in
 * progress is ended first, then each modifiable attribute is copied into the command and the
 * command is executed. A contents-changed event is fired if the command reports one.
 */
package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponentInterface;

import java.awt.event.ActionEvent;

public class UpOneLevelAction extends SwingAction
{
	public void actionPerformed(ActionEvent event)
	{
		RemoteFileComponentInterface comp = (RemoteFileComponentInterface)getAttribute("component");
		// The view component is cast to TableView, so the component must currently show a table.
		com.ralnoro.swing.visuals.tableview.TableView table = (com.ralnoro.swing.visuals.tableview.TableView)comp.getViewComponent();
	 	// Stopping the edit notifies cell editor listeners, so an in-progress rename handled by
	 	// RenameAction finishes before this command runs.
	 	if (table.isEditing())
			table.getCellEditor(table.getSelectedRow(),0).stopCellEditing();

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
				// Only modifiable descriptors are copied, and a value the command rejects is
				// skipped without stopping the loop.
				if (adesc.isModifiable())
				command.setAttribute(adesc.getName(),getValue(adesc.getName()));
			}
			catch (AttributeSetException e)
			{ }
			}
		}
		command.execute(null);
		com.ralnoro.actionprovider.SwingActionProvider provider = (com.ralnoro.actionprovider.SwingActionProvider)getActionProvider();
		// Listeners are told of a change only when the command implements
		// ContentsChangedInterface, a provider exists, and the command reports a change.
		if ((command instanceof ContentsChangedInterface) && (provider != null) && ((ContentsChangedInterface)command).isContentsChanged())
		 {
			provider.fireContentsChanged(new com.ralnoro.actionprovider.ActionProviderEvent(((ContentsChangedInterface)command).getEventSource(),((ContentsChangedInterface)command).getEventInfo()));
		 }
		}
	}
}
