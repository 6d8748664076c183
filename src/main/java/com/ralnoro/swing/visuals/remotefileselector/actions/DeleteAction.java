package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.visuals.remotefileselector.RB;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Action for deleting an object.
 */
public class DeleteAction extends SwingAction {

  /**
   * Prefix prepended to keys when reading the confirmation and title texts.
   */
  private static final String RB_KEY = "RemoteFileSelector.";


  /** Invoked when an action occurs.
   * @param e Action event
   */
  public void actionPerformed(
    final ActionEvent e)
  {
    // Get the table component from the attribute
    final TableView table = (TableView)getAttribute("table");

    // Get the selected row
    final int selRow = table.getSelectedRow();

    // Hook in the underlying TableModel
    final SortableTableModelAdapter tma =
      (SortableTableModelAdapter)getAttribute("tableModel");

    // Get the actual row index
    final Integer selIdx =
      new Integer(tma.convertRowIndexToModel(selRow));
    // The name shown in the prompt is read with the view row, while the command receives the model
    // row.
    final String selRowValue = (String) tma.getValueAt(selRow, 0);

    // The user's name for the row is inserted into the localized message through MessageFormat.
    final int selectedOption = JOptionPane.showConfirmDialog(
        null,
        MessageFormat.format(RB.getStringResource(RB_KEY,
                "confirmDeleteMessage.txt"),selRowValue),
        RB.getStringResource(RB_KEY, "confirmDeleteTitle.txt"),
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE);
    // Any answer other than Yes, including closing the dialog, skips the whole deletion.
    if(selectedOption == JOptionPane.YES_OPTION){
    // Set the selected row index in the attribute
    try
    {
      // The model index is stored, so the row removed does not depend on the current sort.
      setAttribute("index", selIdx);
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
              // Values that cannot be set are ignored silently.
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
      if ( (daci instanceof ContentsChangedInterface) &&
           (sap != null) &&
           ( ( (ContentsChangedInterface)daci).isContentsChanged()) )
      {
        // Fired only when the command reports that the contents changed.
        sap.fireContentsChanged(
          new ActionProviderEvent(
            ( (ContentsChangedInterface)daci).getEventSource(),
            ( (ContentsChangedInterface)daci).getEventInfo()));
      }
    }
  }
  }
}
