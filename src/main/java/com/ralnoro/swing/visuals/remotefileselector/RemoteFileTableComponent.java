/*
 * Shows a remote file server model as a sortable table and turns row selections and double-clicks
 * into property change events on spcs. setRemoteModel must run before any selection or path
 * change. It wraps the model in a SortableTableModelAdapter, hides a trailing drillable column,
 * sorts the rows and registers this component for the model's property changes. Selecting rows
 * publishes a "selections" list of first-column values. Double-clicking runs the first drill-down
 * action from the parent's action provider, with this component and the current path set as
 * attributes. Model path changes are copied onto the last drill-down filter and re-fired as "path"
 * events, while setPath keeps earlier paths in previousPath.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.actionprovider.ActionList;
import com.ralnoro.actionprovider.ActionSupportFilter;
import com.ralnoro.actionprovider.SwingAction;
import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.entities.AttributeSetException;
import com.ralnoro.swing.models.SortableTableModelAdapter;
import com.ralnoro.swing.models.remotefileselector.RemoteFileDrillableToObjectTransform;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModel;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.swing.models.remotefileselector.informationservices.InformationServicesKeywordsToObjectTransform;
import com.ralnoro.swing.visuals.tableview.TableView;
import com.ralnoro.table.SortException;
import com.ralnoro.util.BaseStringComparator;
import com.ralnoro.util.Log;
import com.ralnoro.util.transforms.TransformInterface;
import com.ralnoro.visuals.AutoSizingGridLayout;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Table component for RemoteFileSelectorPanel.
 */
public class RemoteFileTableComponent extends RemoteFileComponent implements ListSelectionListener, PropertyChangeListener {
	/**
	 * View Component
	 */
	protected TableView table;
	
	/**
	 * Column Renderers
	 */
	protected Object[] columnRenderers;

	private List typeCategories;
	
	private List names;
	
	/**
	 * Path the table currently shows; it is read from the model in setRemoteModel and moved into
	 * previousPath when setPath replaces it.
	 */
	private String currentPath;
	
	/**
	 * Earlier paths, oldest first, appended by setPath and handed to the drill-down filter as its
	 * "previousPath" attribute.
	 */
	private List previousPath;
	
	private String returnedFolderName;
	
	/**
	 * Drill-down filter fetched on the most recent double-click; it stays null until then, and
	 * while it is null propertyChange skips copying attributes.
	 */
	private ActionSupportFilter filter;
	
	/**
	 * List Selection model.
	 */
	private ListSelectionModel selectionObject;
	
	/**
	 * Cursor shown while a drill-down action runs in handleDoubleClick.
	 */
	private Cursor waitCursor;
	
	private Log log = null;

	/**
 	 * Creates a RemoteFileTableComponent from a parent Panel.
 	 * @param parentComponent: parent component (RemoteFileSelectorPanel)
 	 */
	public RemoteFileTableComponent(BaseRemoteFileSelectorPanel parentComponent){
		this(parentComponent, "");
	}

	/**
	 * Creates a RemoteFileTableComponent from a parent Panel.
	 * @param parentComponent parent component (RemoteFileSelectorPanel)
	 * @param type type of RemoteFileSelectorPanel
	 */
	public RemoteFileTableComponent(BaseRemoteFileSelectorPanel parentComponent, String type){
		// The logger is named after this class, which is looked up by name through loadClass.
		log = Log.getInstance(loadClass("com.ralnoro.swing.visuals.remotefileselector.RemoteFileTableComponent").getName());
		this.parentComponent = parentComponent;
		table = new TableView();
		// An empty type leaves the table's action support type at its default.
		if (!type.equals(""))
			table.setActionSupportType(type);
		init();
	}
	
	/**
	 * Creates a RemoteFileTableComponent from a DefaultTableModel.
	 * @param model DefaultTableModel that will drive the table.
	 */
	public RemoteFileTableComponent(DefaultTableModel model){
		log = Log.getInstance(loadClass("com.ralnoro.swing.visuals.remotefileselector.RemoteFileTableComponent").getName());
		table = new TableView(model);
		init();
	}
	
	/**
	 * Common initializations.
	 */
	protected void init(){
		waitCursor = new Cursor(Cursor.WAIT_CURSOR);
		// previousPath starts empty here, so both constructors begin with no history.
		previousPath = new ArrayList();
		table.setShowGrid(false);
		// With the grid hidden and zero spacing, rows render without gaps between cells.
		table.setIntercellSpacing(new Dimension(0,0)); 
		table.setRowHeaderVisible(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		setLayout(new AutoSizingGridLayout(1, 1, 10, 10, true, true, true));

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setPreferredSize(new Dimension(425,200));
		scrollPane.getViewport().add(table);
		// The viewport takes the table's background so the empty area below the last row matches
		// the table.
		scrollPane.getViewport().setBackground(table.getBackground());
		add(scrollPane);

		// Selection events come from the row model's selection model and are handled in
		// valueChanged.
		selectionObject = table.getRowModel().getSelectionModel();
		selectionObject.addListSelectionListener(this);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only double clicks drill down; single clicks are left to selection handling.
				if(e.getClickCount() == 2) {
					handleDoubleClick();
				}
			}
		});
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Only "path" events from the registered model are handled; other property names are
		// ignored.
		if (evt.getPropertyName().equals("path")){
			String newVal = (String)evt.getNewValue();
			try {
				if (filter != null){
					filter.setAttribute("path",evt.getNewValue());
					filter.setAttribute("previousPath",this.getPreviousPath());
				}
			} catch (com.ralnoro.entities.AttributeSetException ase){
				log.error(ase);
			}
			// Re-fires the new path to this component's own listeners whether or not a filter
			// exists.
			refreshData(newVal);			
		}
	}
	
	public void handleDoubleClick(){
		SwingAction action = null;
		// The current cursor is saved so it can be restored after the action has run.
		Cursor cursor = getCursor();
		setCursor(waitCursor);
		filter = parentComponent.getActionSupportFilter(BaseRemoteFileSelectorPanel.DRILL_DOWN_FILTER);
		try {
			int currCol = table.getSelectedColumn();
			// With no column selected, getSelectedColumn gives -1, which is clamped to 0 so the
			// filter still gets a column index.
			if (currCol < 0) currCol = 0;
			filter.setAttribute("modelColumn",new Integer(currCol));
		} catch (com.ralnoro.entities.AttributeSetException ase){
			log.error(ase);
		}
		ActionList actionList = parentComponent.getActionProvider().getActions(filter);
		// Only the first action of the returned list runs; a null list means no drill-down takes
		// place.
		if (actionList != null){
			action = (SwingAction)actionList.getActions().get(0);
			try {
				action.setAttribute("path",currentPath);
				// Clears any component already stored on the action before storing this one.
				action.removeAttribute("component");
				action.setAttribute("component",this);
			} catch (com.ralnoro.entities.AttributeSetException ase){
				log.error(ase);
			}
			// The action runs directly on this thread, with this component as the event source and
			// "OpenFolder" as the command.
			action.actionPerformed(new ActionEvent(this,1,"OpenFolder"));
			setCursor(cursor);
		}
		// After the action has run, the component attribute is reset to null so the action no
		// longer holds this table.
		if (action != null){
			try {
				action.removeAttribute("component");
				action.setAttribute("component",null);
			} catch (com.ralnoro.entities.AttributeSetException ase){
				log.error(ase);
			}
		}

	}

	public List getPreviousPath(){
		// Returns the live history list, not a copy, so callers see later additions.
		return previousPath;
	}

	public void setPreviousPath(List previousPath){
		this.previousPath = previousPath;
	}

	public void refreshData(String newVal){
		// The old value is null, so the event fires even when the path is unchanged.
		spcs.firePropertyChange("path",null,newVal);
	}
	
	public void setPath(String path){
		try {
			// An IllegalArgumentException raised here skips the history update and the event, and
			// its message is shown in an error dialog.
			remoteServerModel.setPath(path);
			// History is recorded only when both paths are non-null and differ. For example,
			// currentPath "/a" and path "/a/b" append "/a" and move to "/a/b", while a null
			// currentPath leaves both unchanged.
			if (path != null &&
					currentPath != null &&
					!currentPath.equals(path)){
				previousPath.add(currentPath);
				currentPath = path;
			}
			// Fired with a null old value, so listeners hear it even when the path did not change.
			spcs.firePropertyChange("path",null,path);
		} catch (IllegalArgumentException iae){
			JOptionPane.showMessageDialog(null,iae.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Get selection model.
	 * @return selection model.
	 */
	public Object getSelectionObject(){
		return selectionObject;
	}

	/**
	 * Sets the selection model.
	 * @param obj: selection model
	 */
	public void setSelectionObject(Object obj){
		// Copies another selection model's range onto this table as one contiguous interval from
		// its minimum to its maximum index; for example, selected rows 2 and 5 become rows 2
		// through 5. An empty model reports -1 and is ignored.
		if (obj != null){
			int selIndex = ((ListSelectionModel)obj).getMinSelectionIndex();
			int selIndexMax = ((ListSelectionModel)obj).getMaxSelectionIndex();
			if (selIndex > -1 && selIndexMax > -1)
				table.setRowSelectionInterval(selIndex, selIndexMax);
		}
	}
	
	/**
	 * Sets the selections.
	 * @param e ListSelectionEvent.
	 */
	public void valueChanged(ListSelectionEvent e){
		// Skips intermediate events and waits for the final one of a drag or multi-step change.
		if (e.getValueIsAdjusting())
			return;
		
		// The same selections list is cleared and refilled, so a listener holding the previous
		// list sees it change.
		if (selections == null)
			selections = new ArrayList();
		if (selections.size() > 0)
			selections.clear();

		ListSelectionModel lsm = (ListSelectionModel)e.getSource(); 
		e.getFirstIndex();
		e.getLastIndex();
		if (!lsm.isSelectionEmpty()) {
			int minIndex = lsm.getMinSelectionIndex();
			int maxIndex = lsm.getMaxSelectionIndex();
			boolean isSelected;
			// Walks from the minimum to the maximum index and keeps only rows that are actually
			// selected, so gaps in a discontiguous selection are skipped.
			for (int rowIdx = minIndex; rowIdx <= maxIndex; rowIdx++){
				isSelected = lsm.isSelectedIndex(rowIdx);
				if (isSelected) {
					// View rows are mapped to model rows because sorting reorders the view; the
					// drillable check needs the model index, while the value is read from the view
					// row.
					int modelIndex= ((SortableTableModelAdapter)table.getModel()).convertRowIndexToModel(rowIdx);
					// Unless showDirectoriesOnly is set, drillable entries are left out; with it
					// set, every selected row counts.
					if (!showDirectoriesOnly){
						if (!remoteServerModel.getNodeAt(modelIndex).isDrillable())
							selections.add(table.getValueAt(rowIdx,0));
					} else
						selections.add(table.getValueAt(rowIdx,0));
				}
			}
		}
		// Published even when nothing is selected, as an empty list.
		spcs.firePropertyChange("selections",null,selections);
	}
	
	/**
	 * Sets the remote file server model for this component.
	 * @param dataModel RemoteFileServerModelInterface
	 */
	public void setRemoteModel(RemoteFileServerModelInterface dataModel){
		remoteServerModel = dataModel;
		// The model must be a RemoteFileServerModel; registering here routes its path changes to
		// propertyChange.
		RemoteFileServerModel remoteServer = (RemoteFileServerModel)dataModel;
		remoteServer.addPropertyChangeListener(this);
		SortableTableModelAdapter stma = new SortableTableModelAdapter(remoteServerModel);
		stma.setAutoResortEnabled(true);
		table.setModel(stma);
		currentPath = remoteServerModel.getPath();
		TransformInterface[] transforms = remoteServerModel.getTransforms();
		// The last column is hidden when its transform is a RemoteFileDrillableToObjectTransform,
		// and its name becomes the first sort key.
		int lastCol = remoteServerModel.getColumnCount() -1;
		String colName = null;
		if (transforms[lastCol] instanceof RemoteFileDrillableToObjectTransform){
			table.hideColumn(lastCol);
			colName = remoteServerModel.getColumnName(lastCol);
		}
		int maxCol = remoteServerModel.getColumnCount();
		// Among the columns before the last, those whose transform is an
		// InformationServicesKeywordsToObjectTransform get a BaseStringComparator.
		for (int i = 0; i < maxCol-1; i++){
			if (transforms[i] instanceof InformationServicesKeywordsToObjectTransform)
				stma.setColumnComparator(remoteServerModel.getColumnName(i),new BaseStringComparator(true,false));
		}
		try {
			// Sorts by the hidden column and then by the first column, both with order code 0; if
			// no column was hidden, colName stays null. A SortException is swallowed so setup
			// continues.
			stma.sort(new String[]{colName,remoteServerModel.getColumnName(0)}, new int[]{0,0});
		} catch (com.ralnoro.table.SortException se){;}

		// Announces the model's starting path to listeners.
		spcs.firePropertyChange("path",null,currentPath);
	}
	
	public javax.swing.JComponent getViewComponent(){
		// Returns the table itself, not its scroll pane.
		return table; 
	}
	
	/**
	 * Sets the action provider.
	 * @param actionProvider SwingActionProvider
	 */
	public void setActionProvider(SwingActionProvider actionProvider){
		table.setActionProvider(actionProvider);
	}	
	
	/**
	 * Sets the table's column renderers.
	 * @param ons Table cell renderers.
	 */
	public void setColumnRenderers(Object[] ons){
		columnRenderers = ons;
		// Renderer i is passed with index i+1, so each renderer is offset by one; a null array is
		// stored but installs nothing.
		for (int i=0; ons != null && i < ons.length;i++){
			table.setCellRenderer(1, -1, 1, i+1, i+1, 1, (TableCellRenderer)ons[i]);
		}		
	}

	/**
	 * Gets the column renderers.
	 * @return Table cell renderers.
	 */
	public Object[] getColumnRenderers(){
		return this.columnRenderers;
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError so callers need no checked-exception
	 * handling.
	 */
	static Class loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnf){
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	}
}
