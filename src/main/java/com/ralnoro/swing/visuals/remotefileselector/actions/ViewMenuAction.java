/*
 * Pops the last entry from the "previousPath" list into the "path" attribute; a missing or empty
 * list sets "path" to null.
 */
package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.entities.AttributeSetException;

import java.awt.event.ActionEvent;
import java.util.List;

public class ViewMenuAction extends SwingAction
{
	public void actionPerformed(ActionEvent event)
	{
		String path = null;
		List list = (List)getAttribute("previousPath");

		if (list != null && !list.isEmpty())
		{
		path = (String)list.get(list.size()-1);
		// The shared list is changed in place, so each call steps one entry further back.
		list.remove(list.size()-1);
		}
	      try  {
			  setAttribute("path",path);
		      }
	     catch (AttributeSetException ase)
		  { }
	}
}
