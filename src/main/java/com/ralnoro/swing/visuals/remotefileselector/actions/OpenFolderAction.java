package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.visuals.remotefileselector.RB;
import com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponentInterface;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Action for opening a folder in the server model.
 */
public class OpenFolderAction extends SwingAction {

  //
  // Constants
  //
  /** The key used for looking up entries from the resource bundle. */
  public static final String RB_KEY = "RemoteFileSelector.";

  //
  // Private instance variables
  //
  private RemoteFileServerModelInterface model;

  /**
   * Invoked when an action occurs.
   *
   * @param e
   *          Action event
   */
  public void actionPerformed(
    ActionEvent e)
  {
    // Get the table component from the attribute
    final TableView table =
      (TableView)
        ( (RemoteFileComponentInterface)getAttribute("component")
        ).getViewComponent();

    // Hook in the underlying TableModel
    final SortableTableModelAdapter tma =
      (SortableTableModelAdapter)table.getModel();
    // The adapter wraps the server model. The node is looked up by model row, so sorting does not
    // pick the wrong entry.
    final RemoteFileServerModelInterface sm =
      (RemoteFileServerModelInterface)tma.getModel();

    // Get the selected row and the node, check if it is drillable
    final RemoteFileMetadataInterface node =
      sm.getNodeAt(tma.convertRowIndexToModel(table.getSelectedRow()));
    // Stays null for a node that is not drillable, and then the action does nothing, not even
    // scroll.
    String folderName = null;
    if (node.isDrillable())
    {
      folderName = node.getName();
    }

    // Set the name of the folder to be opened in the attribute
    if (folderName != null)
    {
      try
      {
        // The folder name and the current path are set together. The command receives both through
        // the attribute copy below.
        setAttribute("folderName", folderName);
        setAttribute("path", sm.getPath());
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
                // Values that cannot be set are skipped, and the command keeps what it had for
                // them.
                daci.setAttribute(adi.getName(), getValue(adi.getName()));
              }
            }
            catch (AttributeSetException ase)
            {
            }
          }
        }

        // Execute the command
        executeCommand(daci);

        // Support for the ContentsChangedInterface
        // If the command implements the ContentsChangedInterface and reports
        // changed contents, and this SwingAction has an ActionProvider,
        // then fire the ActionProvider's contents changed event
        final SwingActionProvider sap =
          (SwingActionProvider)getActionProvider();
        // This check runs even after a failed execute, since executeCommand does not rethrow the
        // error.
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
      // Scroll back to the top of the table
      table.scrollRectToVisible(new Rectangle());
    }
  }

  /**
   * Only IllegalArgumentException is caught and shown as an error dialog. Other exceptions
   * propagate.
   */
  protected void executeCommand(DynamicAttributeCommandInterface daci) {
    try {
      // Execute the command
      daci.execute(null);
    } catch (IllegalArgumentException iae) {
      // The exception message is shown as given, under the localized error title.
      JOptionPane.showMessageDialog(null, iae.getMessage(),
              RB.getStringResource(RB_KEY, "error.txt"),
              JOptionPane.ERROR_MESSAGE);
    }
  }
}
