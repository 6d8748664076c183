package com.ralnoro.swing.models.remotefileselector;

import com.ralnoro.swing.visuals.remotefileselector.RB;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * CacheModel is a file tree representation for remote file metadata.
 */
public class CacheModel extends DefaultTreeModel {

	/**
	 * RB key prefix
	 */
	static final public String RB_KEY = "CacheModel.";

	private TreePath currentTreePath;

	private String currentPath;
	
	private RemoteFileServerModel parentClass;
	
	private boolean showDirectoriesOnly;
	
	/**
	 * Constructor
	 * 
	 * @param root Node that is the root of the tree.
	 * @param asksAllowsChildren Should check for leaf nodes.
	 * @param rfsm The owning RemoteFileServerModel.
	 * @param dirOnly Indicates whether only directories are cached.
     */
	public CacheModel(TreeNode root, boolean asksAllowsChildren, Object rfsm, boolean dirOnly) {
		// The owner is cast without a check, so rfsm must be a RemoteFileServerModel. initialize,
		// addToCacheModel and findCurrentCacheNode all call into it, so it has to be supplied
		// before they run.
		super(root, asksAllowsChildren);
		showDirectoriesOnly = dirOnly;
		if ( rfsm != null )
			parentClass = (RemoteFileServerModel)rfsm;
	}
	
	/**
	 * Initialize the cache
	 * 
	 * @param currentPath Path to initialize.
	 */
	public void initialize (String currentPath) {
		this.currentPath = currentPath;
		
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
		// Removing children does not notify listeners, so reload must run before new nodes are
		// inserted.
		root.removeAllChildren(); 
		reload(root);

		// Get the service name - we will add it to result tree which represents a slightly possibly 
		// inaccurate view of the remote file system
		String name = parentClass.getServerName();

		String drillableIconPath = RB.getStringResource(CacheModel.RB_KEY, "folderImage.image");

		DefaultMutableTreeNode serviceNode = new DefaultMutableTreeNode(name);
		insertNodeInto ( serviceNode, root, 0 );

		DefaultMutableTreeNode lastChild = serviceNode;
		if ( !"".equals(currentPath) ) {
			// Break paths into individual nodes
			List pathToAdd = parentClass.parseIntoPathElements(currentPath);
			
			// The element list ends with the topmost folder. It is walked backwards and each
			// folder is nested under the previous one, which is the order findCurrentCacheNode
			// descends in.
			for ( int i=pathToAdd.size()-1; i>=0; i--) {
		        RemoteFileMetadataInterface rfi = null;
		        // Every folder node records the full currentPath, not its own partial path.
		        rfi = new BaseRemoteFileMetadata((String) pathToAdd.get(i), drillableIconPath, true, currentPath);
		        
				DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(rfi);
				insertNodeInto ( newChild, lastChild, 0 );
				lastChild = newChild;
			}
		}
	}
	
	/**
	 * Returns current Tree Path
	 * 
	 * @return Current tree path.
	 */
	public TreePath getCurrentTreePath () {
		return currentTreePath;
	}

	/**
	 * Adds a new list of nodes to the tree model.
	 * 
	 * @param rfmis List of Remote File Metadata items to add
	 * @param path Path to add items.
	 */
	public void addToCacheModel (List rfmis, String path) {
		if ( rfmis != null ) {
			// The lookup creates any missing folder nodes on the way down.
			DefaultMutableTreeNode node = findCurrentCacheNode(path);
			
			// If caching is turned off - remove the children when we are negotiating a new list of children 
			if ( parentClass.isCacheEnabled() == false && node.getChildCount() > 0 ) {
				node.removeAllChildren();
			}
			
			// Add children to this node
			for ( int i = 0; i < rfmis.size(); i++ ) {
				if ( showDirectoriesOnly ) {
					if ( ((RemoteFileMetadataInterface)rfmis.get(i)).isDrillable() ) {
						// Skipped files would leave gaps in the indexes, so directory-only mode
						// appends at the end.
						insertNodeInto ( new DefaultMutableTreeNode((RemoteFileMetadataInterface)rfmis.get(i)), node, node.getChildCount());
					}				
				}
				else {
					// With caching on and two children kept, three new items land at indexes 0 to
					// 2 and the old ones move to 3 and 4. Duplicates are not checked.
					insertNodeInto ( new DefaultMutableTreeNode((RemoteFileMetadataInterface)rfmis.get(i)), node, i);

				}
			}
		}
	}
	
	/**
	 * Look for path in cache model  
	 * 
	 * @param path Path to find in cache.
	 * @return List of remote file metadata stored on the path passed in.
	 */
	protected List readFromCacheModel (String path) {
  	List rfsmi = new ArrayList();
		
		// Looking a path up can add folder nodes, so a read can grow the tree. A node without
		// children yields an empty list.
		DefaultMutableTreeNode node = findCurrentCacheNode(path);
		int numChildren = node.getChildCount();
			
		if ( numChildren > 0 ) {
			for ( int i = 0; i < numChildren; i++ )
				rfsmi.add( (RemoteFileMetadataInterface)((DefaultMutableTreeNode)node.getChildAt(i)).getUserObject() );
		}
	
		return rfsmi;
	}		

	/**
	 * Looks for node in tree that represents path
	 * 
	 * @return Tree node that represents the current path.
	 */
	public DefaultMutableTreeNode findCurrentCacheNode (String path) {				
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)getRoot();
		DefaultMutableTreeNode node = null;
		
		// True while the matching child is still being searched for
		boolean foundPath = true;	

		List folders = parentClass.parseIntoPathElements(path);
		
		String serviceName = parentClass.getServerName();
		
		for ( Enumeration e = root.children(); e.hasMoreElements() && foundPath == true; ) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
			if ( serviceName.equals(n.toString() )) {
				node = n;
				foundPath = false;
			}
		}	
		
		// If no root child matched the server name, node is null and TreePath rejects it, so
		// initialize must have run first. The path starts at the service node, not the root.
		currentTreePath = new TreePath(node);
		
		for ( int i = folders.size()-1; i >= 0; i--) {
			String folder = (String)folders.get(i);
			
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode)currentTreePath.getLastPathComponent();
			foundPath = true;
			
			for ( Enumeration e = parent.children(); e.hasMoreElements() && foundPath == true; ) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
				if ( folder.equals(n.toString() )) {
					node = n;
					foundPath = false;
				}
			}	
			
			// A folder that is not yet cached is created and appended, with the whole requested
			// path stored on it.
			if ( foundPath ) {
				node = new DefaultMutableTreeNode(new BaseRemoteFileMetadata(folder, RB.getStringResource(CacheModel.RB_KEY, "folderImage.image"), true, path));
				insertNodeInto ( node, parent, parent.getChildCount() );
			}

			currentTreePath = currentTreePath.pathByAddingChild(node);											
		}
				
		return (DefaultMutableTreeNode)currentTreePath.getLastPathComponent();
	}

}
