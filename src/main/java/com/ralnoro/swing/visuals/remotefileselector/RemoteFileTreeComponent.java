/*
 * Shows the remote file server's cache model as a JTree with discontiguous selection, and turns
 * selections and double-clicks into "path" and "selections" events on spcs. setRemoteModel
 * installs the cache model and selects its current tree path with this listener detached. It also
 * installs the icon renderer, but only on the first call. setPath must come after setRemoteModel,
 * since it casts the tree's renderer to MyCellRenderer. A drillable node becomes a server path by
 * dropping the first two tree path elements and letting the model build the path string. Column
 * renderers, action providers and path history are no-ops or return empty values here.
 */
package com.ralnoro.swing.visuals.remotefileselector;

import com.ralnoro.actionprovider.SwingActionProvider;
import com.ralnoro.swing.models.remotefileselector.CacheModel;
import com.ralnoro.swing.models.remotefileselector.RemoteFileMetadataInterface;
import com.ralnoro.swing.models.remotefileselector.RemoteFileServerModelInterface;
import com.ralnoro.visuals.AutoSizingGridLayout;
import com.ralnoro.visuals.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree component for RemoteFileSelectorPanel.
 */
public class RemoteFileTreeComponent extends RemoteFileComponent implements TreeSelectionListener, TreeModelListener {

	/**
	 * View Component
	 */
	protected JTree tree;

	private List typeCategories;
	
	private List names;
	
	/**
	 * Path read from the model in setRemoteModel and replaced when a drillable leaf is
	 * double-clicked.
	 */
	private String currentPath;
	
	/**
	 * Collects the paths left behind by double-click drilling; getPreviousPath returns null rather
	 * than this list.
	 */
	private List previousPath = new ArrayList();
	
	/**
	 * Ensures MyCellRenderer is installed only on the first setRemoteModel call.
	 */
	private boolean hasInitialized;
	
	private String returnedFolderName;
	
	private DefaultMutableTreeNode currentCacheNode;
	
	private RemoteFileMetadataInterface currentRemoteFileMetadataInterface;

	/**
	 * Sets the parent component.
	 * @param parentComponent parent component (RemoteFileSelectorPanel)
	 */
	public RemoteFileTreeComponent(BaseRemoteFileSelectorPanel parentComponent){
		this.parentComponent = parentComponent;
		tree = new JTree();
		init();
	}

	/**
	 * Creates a RemoteFileTreeComponent from a TreeModel.
	 * @param model The treemodel that drives this view.
	 */
	public RemoteFileTreeComponent(DefaultTreeModel model){
		tree = new JTree(model);
		init();
	}
	
	/**
	 * Common initializations.
	 */
	protected void init(){
		setLayout(new AutoSizingGridLayout(1, 1, 10, 10, true, true, true));
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setPreferredSize(new Dimension(425,200));
		scrollPane.getViewport().add(tree);
		add(scrollPane);
		// Discontiguous selection lets valueChanged receive several unrelated nodes at once.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		tree.setShowsRootHandles(true);
		tree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if(e.getClickCount() == 2) {
					handleDoubleClick();
				}
			}
		});
	}

	public void handleDoubleClick(){
		// Works on the last node of the selection path; non-leaf nodes return at once and fire
		// nothing.
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
		if (!selectedNode.isLeaf())
			return;
		RemoteFileMetadataInterface rfs = (RemoteFileMetadataInterface)(selectedNode.getUserObject());
		if (rfs.isDrillable()) {
			// The path being left is stored in previousPath before it is replaced.
			previousPath.add(currentPath);
			rfs.getName();
			TreePath path = tree.getSelectionPath();
			Object[] myPathA = (Object[]) path.getPath();
			// Drops the first two tree path elements; for example, nodes [n0, n1, n2, n3] become
			// [n2, n3], which the model turns into a path string.
			Object[] newPath = new Object[myPathA.length-2];
			for (int i = 0; i < myPathA.length; i++){
				if (i > 1)
					newPath[i-2] = myPathA[i];
			}
			currentPath = remoteServerModel.createPathFromArray(newPath);
			setPath(currentPath);
			// Expands the clicked node after the model has moved to its path.
			tree.expandPath(path);
		}
		// Fires for every double-clicked leaf; for a non-drillable leaf it repeats the unchanged
		// path.
		spcs.firePropertyChange("path",null,currentPath);			
	}
	
	/**
	 * Does nothing for the tree view.
	 */
	public void setSelectionObject(Object obj){
		return;
	}
	
	/**
	 * Returns an empty array.
	 */
	public Object getSelectionObject(){
		return new Object[0];
	}

	/**
	 * Sets the selections.
	 * @param e TreeSelectionEvent.
	 */
	public void valueChanged( TreeSelectionEvent e ) {
		
		// The selections list is reused and cleared on each event rather than replaced.
		if(selections == null)
			selections = new ArrayList();
		
		if (selections.size() > 0)
			selections.clear();

		// Reads every selected path from the tree rather than from the event, so the result covers
		// the whole current selection; with nothing selected it returns without firing.
		TreePath[] treepaths = tree.getSelectionPaths();
		if(treepaths == null) return;
		Object[] mypath = null;

		for (int i = 0; i < treepaths.length; i++){
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)treepaths[i].getLastPathComponent();

			if (!(node instanceof DefaultMutableTreeNode))
				continue;

			if(node == null)
				return;

			if (!(((RemoteFileMetadataInterface)node.getUserObject()) instanceof RemoteFileMetadataInterface))
				continue;

			RemoteFileMetadataInterface nodeInfo = (RemoteFileMetadataInterface)(node.getUserObject());
			if( nodeInfo != null){
				// Unless showDirectoriesOnly is set, drillable nodes are left out of the
				// selections.
				if (!showDirectoriesOnly){
					if (!nodeInfo.isDrillable())
						selections.add(nodeInfo.getName());
				} else
					selections.add(nodeInfo.getName());
				// Each selected drillable node also moves the model to its path, so when several
				// are selected the last one processed is the one that stays.
				if (nodeInfo.isDrillable()){
					mypath = (Object[]) treepaths[i].getPath();
					Object[] newPath = new Object[mypath.length-2];
					// Applies the same two-element trim as handleDoubleClick.
					for (int j = 2; j < mypath.length; j++){
						newPath[j-2] = mypath[j];
					}
					setPath(remoteServerModel.createPathFromArray(newPath));
				}
			}
		}
		spcs.firePropertyChange("selections",null,selections);
	}

	/**
	 * Sets the path.
	 * @param path Path to set.
	 */
	public void setPath(String path){
		MyCellRenderer renderer = (MyCellRenderer)tree.getCellRenderer();
		// Moves the model first, then scrolls the tree to the tree path that the cache model
		// reports as current.
		remoteServerModel.setPath(path);
		CacheModel cm = (CacheModel)remoteServerModel.getCacheModel();
		TreePath tp = cm.getCurrentTreePath();
		tree.scrollPathToVisible(tp);							
		// Fired with a null old value, so listeners hear it even for the same path.
		spcs.firePropertyChange("path",null,path);
	}

	/**
	 * Sets the model to be used on this view.
	 * @param dataModel The remote file server model to drive this view.
	 */
	public void setRemoteModel(RemoteFileServerModelInterface dataModel){
		remoteServerModel = dataModel;
		currentPath = remoteServerModel.getPath();
		CacheModel cm = (CacheModel)remoteServerModel.getCacheModel();
		// The cache model itself becomes the tree's model.
		tree.setModel(cm);
		TreePath tp = remoteServerModel.getCacheModel().getCurrentTreePath();
		// The selection listener is detached while the current path is selected, so this selection
		// made in code does not run valueChanged and call setPath.
		tree.removeTreeSelectionListener(this);
		tree.setSelectionPath(tp);
		tree.addTreeSelectionListener(this);
		((DefaultTreeModel)cm).addTreeModelListener(this);
		tree.scrollPathToVisible(tp);

		// Change path icon
		if (!hasInitialized)
			tree.setCellRenderer(new MyCellRenderer());
		hasInitialized = true;
		spcs.firePropertyChange("path",null,currentPath);
	}
		
	/**
	 * Keeps the default rendering but shows the node's toString text and an icon loaded through
	 * Resources, using the name the node's metadata returns.
	 */
	class MyCellRenderer extends DefaultTreeCellRenderer {

		public Component getTreeCellRendererComponent(
							JTree tree,
							Object value,
							boolean sel,
							boolean expanded,
							boolean leaf,
							int row,
							boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			setText(value.toString());
			String imageName = ((RemoteFileMetadataInterface)(((DefaultMutableTreeNode)value).getUserObject())).getIcon();
			if (((DefaultMutableTreeNode)value).getUserObject() instanceof RemoteFileMetadataInterface)
				setIcon(new ImageIcon(com.ralnoro.visuals.Resources.getImage(imageName)));
			return this;
		}
	}

	public void refreshData(String newVal){
		// Re-fires a path to listeners without changing the model.
		spcs.firePropertyChange("path",null,newVal);
	}
	
	public List getPreviousPath(){
		// The tree view exposes no history: this returns null, and setPreviousPath ignores its
		// argument.
		return null;
	}

	public void setPreviousPath(List previousPath){
	}

	/**
	 * Tree model events are received but not acted on.
	 */
	public void treeNodesChanged(TreeModelEvent tme){
	}

	public void treeNodesInserted(TreeModelEvent tme){
	}

	public void treeNodesRemoved(TreeModelEvent tme){
	}

	public void treeStructureChanged(TreeModelEvent tme){
	}
	
	public javax.swing.JComponent getViewComponent(){
		// Returns the JTree itself, not its scroll pane.
		return tree; 
	}

	/**
	 * Sets the action provider.
	 * @param actionProvider SwingActionProvider
	 */
	public void setActionProvider(SwingActionProvider actionProvider){
		// Ignored: the tree view takes no actions from a provider.
		return;
	}	

	/**
	 * Does nothing for the tree view.
	 */
	public void setColumnRenderers(Object[] ons){
		return;
	}

	/**
	 * Gets the column renderers; the tree view has none.
	 * @return null.
	 */
	public Object[] getColumnRenderers(){
		return null;
	}
}
