package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.ActionProviderEvent;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.commands.remotefileselector.ifileservice.AddFolderCommand;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.visuals.remotefileselector.RB;
import com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponentInterface;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Action for adding a new folder to the server model.
 */
public class AddFolderAction extends SwingAction implements CellEditorListener {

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
   * The table is held in a field so editingStopped and editingCanceled can reach the same table
   * and model after actionPerformed returns.
   */
  private TableView table;
  /**
   * View row of the cell this action last put into edit mode. It is 0 before the first run and is
   * used to stop that editor on the next run.
   */
  private int previousIndex;
  /**
   * View row of the folder row created by the latest run.
   */
  private int actualIndex;
  /**
   * Name the new row had before editing, used to restore it when the entry is empty or the rename
   * command rejects it.
   */
  private String oldName;
  private SortableTableModelAdapter tableModel;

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
    table =
      (TableView)
        ( (RemoteFileComponentInterface)getAttribute("component")
        ).getViewComponent();
    // The table model must be a SortableTableModelAdapter, because the code below converts rows
    // through it and toggles auto-resort.
    tableModel = (SortableTableModelAdapter)table.getModel();

    // Make sure nothing is in edit mode
    tableModel.setAutoResortEnabled(false);
    // Auto-resort is switched off first so the new row keeps its view position while it is edited.
    // Only editingStopped, editingCanceled and a failed rename switch it back on.
    if (table.isEditing())
    {
      final TableCellEditor tce = table.getCellEditor(previousIndex, 0);
      tce.stopCellEditing();
    }

    // Retrieve the command
    final DynamicAttributeCommandInterface daci = getCommand();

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
              // A descriptor whose value cannot be set is skipped silently, so the command keeps
              // its previous value for that attribute.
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
        sap.fireContentsChanged(
          new ActionProviderEvent(
            ( (ContentsChangedInterface)daci).getEventSource(),
            ( (ContentsChangedInterface)daci).getEventInfo()));
      }
    }
      // The new folder is taken to be the last model row. Converting it gives its place under the
      // current sort. This runs even when no command is configured.
      actualIndex = tableModel.convertRowIndexToView(table.getRowCount() - 1);
      final TableCellEditor tce = table.getCellEditor(actualIndex, 0);
      oldName = (String) tableModel.getValueAt(actualIndex, 0);
      // The listener is added on every run and removed in both editor callbacks, so listeners do
      // not pile up on a reused editor.
      tce.addCellEditorListener(this);


      model = (RemoteFileServerModelInterface)tableModel.getModel();
      // Scroll so that the newly created row is visible and in edit mode.
      final Rectangle r = table.getCellRect(actualIndex, 0, false);
      table.scrollRectToVisible(r);


        // The table is editable only for this edit. Both editor callbacks reset it.
        model.setTableEditable(true);
        table.setCellSelectionInterval(actualIndex, 0, actualIndex, 0);
        table.editCellAt(actualIndex,0);
        final JTextField tf = ((JTextField)table.getEditorComponent());
        tf.selectAll();
        tf.requestFocus();
        // Remembered so the next run can stop this editor if it is still active.
        previousIndex = actualIndex;
      }

    /* Renames the new folder to the value entered in the cell editor. */
    public void editingStopped(ChangeEvent e) {
        // Retrieve the command
        final DynamicAttributeCommandInterface daci = getCommand();

        final TableCellEditor editor = (TableCellEditor)e.getSource();
        // Removed before anything else, so later edits with this editor do not run the rename
        // again.
        editor.removeCellEditorListener(this);
        final String name = (String)editor.getCellEditorValue();
        model.setTableEditable(false);

        // Support for renaming function.
        if(name != null && !name.equals("")){
            try {
                // Set before the attribute copy below, so the command receives the typed name
                // through getValue.
                setAttribute("newName", name);
            } catch (AttributeSetException ase) {
            }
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
        else {
            // If the user did not type in a name, restore the original name
            tableModel.setValueAt(oldName, previousIndex, 0);
            // An empty or null entry leaves no rename pending on the command.
            if (daci instanceof AddFolderCommand) {
                ((AddFolderCommand) daci).setRenameFlag(false);
            }
        }
        // Auto-resort is re-enabled on both branches, so the renamed row can move to its sorted
        // place.
        tableModel.setAutoResortEnabled(true);
    }

    /**
     * Cancelling keeps whatever the row currently shows and does not restore oldName.
     */
    public void editingCanceled(ChangeEvent e) {
        ((TableCellEditor)e.getSource()).removeCellEditorListener(this);
        model.setTableEditable(false);
        if (getCommand() instanceof AddFolderCommand) {
            ((AddFolderCommand) getCommand()).setRenameFlag(false);
        }
        tableModel.setAutoResortEnabled(true);
    }

    /**
     * Only IllegalArgumentException is handled here. Any other exception from the command
     * propagates to the caller.
     */
    protected void executeCommand(final DynamicAttributeCommandInterface daci) {
        try {
            // Execute the command
            daci.execute(null);
        } catch (IllegalArgumentException iae) {
            // actualIndex equals previousIndex once actionPerformed has finished, so this is the
            // edited row.
            tableModel.setValueAt(oldName, actualIndex, 0);
            JOptionPane.showMessageDialog(null, iae.getMessage(),
                    RB.getStringResource(RB_KEY, "error.txt"),
                    JOptionPane.ERROR_MESSAGE);
            tableModel.setAutoResortEnabled(true);
        }
    }

}
