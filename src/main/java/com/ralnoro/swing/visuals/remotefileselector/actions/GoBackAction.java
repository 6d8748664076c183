package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponentInterface;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.table.TableCellEditor;

/** Action for going back to the previously visited path. */
public class GoBackAction extends SwingAction {
  /** Invoked when an action occurs.
   * @param e Action event
   */
  public void actionPerformed(
    final ActionEvent e)
  {
    // Get the component from the attribute
    final RemoteFileComponentInterface rfci =
      (RemoteFileComponentInterface)getAttribute("component");

    // Get the table from the component
    final TableView table =
      (TableView)rfci.getViewComponent();

    // Any cell edit is ended before the path changes, so the edit is not left on a row of the old
    // listing.
    if (table.isEditing())
    {
      final TableCellEditor tce =
        table.getCellEditor(table.getSelectedRow(), 0);

      tce.stopCellEditing();
    }

    // Take the most recent previous path to browse to
    String parentPath = null;
    // The list works as a stack whose last element is the most recently left path.
    final List pathList = (List)getAttribute("previousPath");
    if (pathList != null)
    {
      int idx = pathList.size();
      if (idx > 0)
      {
        parentPath = (String)pathList.get(idx - 1);
        // Removing the entry changes the list held in the attribute, so the history shrinks by one
        // on each back step.
        pathList.remove(idx - 1);
      }
    }
    try
    {
      // With no history, the path is set to null and the command still runs.
      setAttribute("path", parentPath);
    }
    catch (AttributeSetException ase)
    {
    }

    // Retrieve the command
    final DynamicAttributeCommandInterface daci =
      getCommand();

    // Hook in DynamicAttributeCommandInterface
    // If the action model contains attributes and it has a reference to a
    // command object that supports the DynamicAttributeCommandInterface,
    // then assign its attribute with the value stored in the action model
    if (daci != null)
    {
      // Get the attribute descriptors of the action model
      final AttributeDescriptorInterface[] attrDesc =
        getAttributeDescriptors();

      // Hook in the action model's attributes
      if (attrDesc != null)
      {
        for (int i = 0; i < attrDesc.length; ++i)
        {
          try
          {
            final AttributeDescriptorInterface adi = attrDesc[i];
            if (adi.isModifiable())
            {
              // Copies each modifiable attribute, including the path just set. Failed sets are
              // ignored.
              daci.setAttribute(adi.getName(), getValue(adi.getName()));
            }
          }
          catch (AttributeSetException ase)
          {
          }
        }
      }

      // Execute the command
      daci.execute(null);

      // Support for the ContentsChangedInterface
      // If the command implements the ContentsChangedInterface and reports
      // changed contents, and this SwingAction has an ActionProvider,
      // then fire the ActionProvider's contents changed event
      final SwingActionProvider sap =
        (SwingActionProvider)getActionProvider();
      // The event is fired only when the command reports a change and a provider is present.
      if ( (daci instanceof ContentsChangedInterface) &&
           (sap != null) &&
           ( ( (ContentsChangedInterface)daci).isContentsChanged()) )
      {
        sap.fireContentsChanged(
          new ActionProviderEvent(
            ( (ContentsChangedInterface)daci).getEventSource(),
            ( (ContentsChangedInterface)daci).getEventInfo()));
      }
    }
  }
}
