/*
 * Handles a paste from a table's context menu. It turns the clicked view row into a model row and
 * stores it as the "index" attribute, then copies each modifiable attribute into the configured
 * command and runs it. If the command reports changed contents, it notifies listeners through the
 * action provider.
 */
package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;

import java.awt.event.ActionEvent;

public class PasteAction extends SwingAction
{
	public void actionPerformed(ActionEvent event)
	{
		com.ralnoro.swing.visuals.tableview.TableView table = (com.ralnoro.swing.visuals.tableview.TableView)getAttribute("table");
		// "menuIndex" must hold the view row the menu was opened on; unboxing a missing value
		// throws NullPointerException.
		int row = ((Integer)getAttribute("menuIndex")).intValue();
		com.ralnoro.swing.models.SortableTableModelAdapter stma = (com.ralnoro.swing.models.SortableTableModelAdapter)getAttribute("tableModel");
		// Sorting can reorder rows, so the clicked view row is mapped to its row in the underlying
		// model before it is handed on.
		Integer index = new Integer(stma.convertRowIndexToModel(row));
	    try {
     		setAttribute("index",index);
	      } catch (AttributeSetException ase) {System.out.println("AttributeSetException");}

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
				// Only modifiable descriptors are copied; a value rejected with
				// AttributeSetException is skipped and the remaining ones are still copied.
				if (adesc.isModifiable())
				command.setAttribute(adesc.getName(),getValue(adesc.getName()));
			}
			catch (AttributeSetException e)
			{ }
			}
		}
		command.execute(null);             
		com.ralnoro.actionprovider.SwingActionProvider provider = (com.ralnoro.actionprovider.SwingActionProvider)getActionProvider();
		// An event is fired only when all three hold: the command implements
		// ContentsChangedInterface, a provider exists, and the command reports a change; the event
		// carries the command's own source and info.
		if ((command instanceof ContentsChangedInterface) && (provider != null) && ((ContentsChangedInterface)command).isContentsChanged())
		 {
			provider.fireContentsChanged(new com.ralnoro.actionprovider.ActionProviderEvent(((ContentsChangedInterface)command).getEventSource(),((ContentsChangedInterface)command).getEventInfo()));
		 }
		}		
	}
}
