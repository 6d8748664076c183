/*
 * Opens a search dialog over the path held in the "path" attribute, and if the user picks files,
 * moves the component to the first file's directory and selects that file's row. Any cell edit in
 * progress is stopped first. The component, service model, search panel, path and parent frame all
 * come from the action's attributes.
 */
package com.ralnoro.swing.visuals.remotefileselector.actions;

import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServiceModelInterface;
import com.ralnoro.swing.visuals.remotefileselector.RemoteFileComponentInterface;
import com.ralnoro.swing.visuals.remotefileselector.RemoteFileSearchPanel;
import com.ralnoro.swing.visuals.tableview.TableView;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Used to implement the function of Find in Remote File Selector
 * developed by using RemoteFileComponent.
 *
 */
public class FindAction extends SwingAction {

	/**
	 * Invoked when a command action is performed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		RemoteFileComponentInterface rfci =
			(RemoteFileComponentInterface)getAttribute("component");
		TableView table = (TableView)rfci.getViewComponent();

		RemoteFileServiceModelInterface model =
			(RemoteFileServiceModelInterface)getAttribute("serviceModel");
		// An open cell edit is ended before the dialog appears and the view's path can change.
		if(table.isEditing())
		{
			final TableCellEditor tce =
				table.getCellEditor(table.getSelectedRow(), 0);
			tce.stopCellEditing();
		}

		RemoteFileSearchPanel searchForm =
			(RemoteFileSearchPanel)getAttribute("searchPanel");
		String path = (String)getAttribute("path");
		searchForm.setCurrentPath(path);
		List selectedFileList = RemoteFileSearchPanel.showDialog(
				(Frame)getAttribute("parent"), path, searchForm);

		// With nothing picked, the view is left as it was; only the first pick is used.
		if(selectedFileList.size() > 0)
		{
			String selectedFile = (String)selectedFileList.get(0);
			// The first element is used as the file name and the second as the directory part.
			String[] parts = model.splitDirectoryPathAndFileName(selectedFile);
			String fileName = parts[0];
			String selectedPath =
				model.getDirectoryPath(parts[1]);
			rfci.setPath(selectedPath);

			// Select the found file in the table
			SortableTableModelAdapter tma =
				(SortableTableModelAdapter)table.getModel();
			TableModel tm = tma.getModel();
			// Names are matched in the unsorted model, so each hit is converted to a view index.
			// The loop does not stop at a match; setRowSelectionInterval replaces the selection,
			// so the last matching row ends up selected.
			for(int i = 0, j = tm.getRowCount(); i < j; i++)
			{
				if(fileName.equals(
						tm.getValueAt(i, 0)))
				{
					int index = tma.convertRowIndexToView(i);
					table.scrollRectToVisible(
							table.getCellRect(
									index, 0, false));

					table.setRowSelectionAllowed(true);
					table.setRowSelectionInterval(index, index);
				}
			}
		}
	}
}
