/*
 * Shows a popup menu for choosing between list and details views of a remote file component. It
 * first ends any active cell edit, then creates a ListAction and a DetailsAction that share this
 * action's provider and adds them as localized menu items. The circle icon marks the current view
 * and the blank icon marks the other, and the menu opens on the component that fired the event.
 */
package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponentInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ViewSelectionAction extends SwingAction
{
 /**
  * RB_KEY is a static compile-time constant, so these instance initializers can use it although it
  * is declared below them.
  */
 protected ImageIcon circleImage = new javax.swing.ImageIcon(com.ralnoro.visuals.Resources.getImage(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"circleImage.image")));
 protected ImageIcon blankImage = new javax.swing.ImageIcon(com.ralnoro.visuals.Resources.getImage(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"blankImage.image")));
 public static final String RB_KEY = "ViewSelectionAction.";

	public void actionPerformed(ActionEvent event)
	{
	     RemoteFileComponentInterface comp = (RemoteFileComponentInterface)getAttribute("component");
	     com.ralnoro.swing.visuals.tableview.TableView table = (com.ralnoro.swing.visuals.tableview.TableView)comp.getViewComponent();
	     if (table.isEditing())
			table.getCellEditor(table.getSelectedRow(),0).stopCellEditing();

		JPopupMenu menu = new JPopupMenu();

 		// Fresh actions are built on every click and given this action's provider, so their view
 		// changes reach the same listeners.
 		SwingAction list = new ListAction();
 		list.setActionProvider((SwingActionProvider)getActionProvider());
 		SwingAction details = new DetailsAction();
 		details.setActionProvider((SwingActionProvider)getActionProvider());

  		JMenuItem menuItem = menu.add(list);
  		menuItem.setText(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"listText.txt"));
  		JMenuItem menuItem2 = menu.add(details);
  		menuItem2.setText(com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource(RB_KEY,"detailsText.txt"));
  		// Only these two component types get icons; any other component gets both items without
  		// icons.
  		if (comp instanceof com.ralnoro.swing.visuals.remotefileselector.RemoteFileListComponent)
  		{
 			menuItem.setIcon(circleImage);
 			menuItem2.setIcon(blankImage);
		}
  		else
  		if (comp instanceof com.ralnoro.swing.visuals.remotefileselector.RemoteFileTableComponent)
  		{
 			menuItem2.setIcon(circleImage);
 			menuItem.setIcon(blankImage);
		}

	     // popup position relative to the invoking component
	     menu.show((Component)event.getSource(),1,27);
	}
}
