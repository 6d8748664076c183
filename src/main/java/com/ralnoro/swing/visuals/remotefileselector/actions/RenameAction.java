/*
 * Edits an entry's name in place in a remote file table and runs the configured command on the
 * result. actionPerformed records the selected view row, its model row and its current name. It
 * then turns auto-resort off and the model's editable flag on, registers itself as the cell editor
 * listener and starts editing column 0. editingStopped either puts back the old name when the new
 * one is empty, or passes the new name and the model to the command and runs it. Both editor
 * callbacks remove the listener, turn editing off and re-enable auto-resort, so the fields set in
 * actionPerformed are shared state read later by those callbacks.
 */
package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class RenameAction extends SwingAction implements CellEditorListener
{
	public static final String RB_KEY = "RemoteFileSelector.";
	private String oldName;
	private com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface model;
	private com.ralnoro.swing.visuals.tableview.TableView table;
	private com.ralnoro.swing.models.SortableTableModelAdapter tableModel;
	/**
	 * View row under edit, read again by both editor callbacks; auto-resort stays off during the
	 * edit so this row keeps pointing at the same entry.
	 */
	private int index;
	public void actionPerformed(ActionEvent event)
	{
		table = (com.ralnoro.swing.visuals.tableview.TableView)getAttribute("table");
		index = table.getSelectedRow();
		tableModel = (com.ralnoro.swing.models.SortableTableModelAdapter)table.getModel();
		Integer modelIndex = new Integer(tableModel.convertRowIndexToModel(index));
		tableModel.setAutoResortEnabled(false);
		// Kept so the cell can be restored when the new name is empty or the command throws
		// IllegalArgumentException.
		oldName = tableModel.getValueAt(index,0).toString();
		try  {
			setAttribute("index",modelIndex);
			setAttribute("oldName",oldName);
		}
		catch (AttributeSetException ase)
		{ }
		// begin editing name
		table.getCellEditor(index,0).addCellEditorListener(this);
		model = (com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface)tableModel.getModel();
		Rectangle rect = table.getCellRect(index,0,false);
		table.scrollRectToVisible(rect);
		// The editable flag is on only for this edit; both editor callbacks switch it off again.
		model.setTableEditable(true);
		table.setCellSelectionInterval(index,0,index,0);
		table.editCellAt(index,0);
		// The editor component is cast to JTextField, so column 0 must use a text field editor;
		// selecting all lets typing replace the whole old name.
		JTextField field = (JTextField)table.getEditorComponent();
		field.selectAll();
		field.requestFocus();
	}
	public void editingStopped(ChangeEvent ce)
	{
	   String newName = tableModel.getValueAt(index,0).toString();
	    table.getCellEditor(index,0).removeCellEditorListener(this);
		model.setTableEditable(false);
		// An empty or null name never reaches the command; the old name is written back into the
		// cell instead.
		if (newName == null || newName.equals(""))
		{
	      tableModel.setValueAt(oldName,index,0);
		}
		else
		{
	      try  {
			  setAttribute("newName",newName);
			  removeAttribute("model");
			  // The model is re-added cast to RemoteFileServerModel, so any other implementation
			  // of the interface throws ClassCastException here.
			  setAttribute("model",(com.ralnoro.swing.models.remotefileselector.RemoteFileServerModel)model);
		      }
	     catch (AttributeSetException ase)
		  { }

		DynamicAttributeCommandInterface rename = getCommand();
		if (rename != null)
		{
		AttributeDescriptorInterface[] adescs = getAttributeDescriptors();
		if (adescs != null)
		{
			for (int a = 0; a < adescs.length; a++)
			{
			try
			{
				AttributeDescriptorInterface adesc = adescs[a];
				if (adesc.isModifiable())
				rename.setAttribute(adesc.getName(),getValue(adesc.getName()));
			}
			catch (AttributeSetException e)
			{ }
			}
		}
		executeCommand(rename);
          // The model attribute is removed and set to null once the command has run, so it holds
          // the model only during execution.
          removeAttribute("model");
		  try  {
			  setAttribute("model",null);
		      }
	     catch (AttributeSetException ase)
		  { }
		com.ralnoro.actionprovider.SwingActionProvider provider = (com.ralnoro.actionprovider.SwingActionProvider)getActionProvider();
		if ((rename instanceof ContentsChangedInterface) && (provider != null) && ((ContentsChangedInterface)rename).isContentsChanged())
		 {
			provider.fireContentsChanged(new com.ralnoro.actionprovider.ActionProviderEvent(((ContentsChangedInterface)rename).getEventSource(),((ContentsChangedInterface)rename).getEventInfo()));
		 }
		}
		}
		// Reached on both branches, so the renamed row may now move to its sorted position.
		tableModel.setAutoResortEnabled(true);
	}
	/**
	 * Cancelling leaves the cell unchanged and only undoes the editing setup.
	 */
	public void editingCanceled(ChangeEvent ce)
	{
	    table.getCellEditor(index,0).removeCellEditorListener(this);
		model.setTableEditable(false);
	    tableModel.setAutoResortEnabled(true);
	}
	/**
	 * On IllegalArgumentException it writes oldName back at the same view row, shows the exception
	 * message under a localized error title and re-enables auto-resort.
	 */
	protected void executeCommand(DynamicAttributeCommandInterface rename)
	{
		  try
		  {
			 rename.execute(null);
		  }
		  catch (java.lang.IllegalArgumentException e)
		  {
		 	tableModel.setValueAt(oldName,index,0);
		  	javax.swing.JOptionPane.showMessageDialog(null,
		          e.getMessage(),
	              com.ralnoro.swing.visuals.remotefileselector.RB.getStringResource("RemoteFileSelector.","error.txt"),
		           javax.swing.JOptionPane.ERROR_MESSAGE);
		 	tableModel.setAutoResortEnabled(true);
		  }
	}
}
