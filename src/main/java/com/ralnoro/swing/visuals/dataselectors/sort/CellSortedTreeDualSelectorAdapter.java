package com.ralnoro.swing.visuals.dataselectors.sort;

import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Adapter whose selections are reduced by createPath to three components: the first two path
 * components of the selection plus one new node holding a SortedItem.
 */
class CellSortedTreeDualSelectorAdapter extends UpDownTreeDualSelectorAdapter
{
	public CellSortedTreeDualSelectorAdapter(javax.swing.JComponent invokedBy)
	{
		this(new javax.swing.JTree(), invokedBy);
	}
	
	/**
	 * This class needs to be created with the target associated JTree and the
	 * dualSelector that contains the source and target JTree.  
	 * @param target Target JTree that this class wraps.
	 * @param invokedBy DualSelector the JTree belongs to.
	 */
	public CellSortedTreeDualSelectorAdapter(javax.swing.JTree target, javax.swing.JComponent invokedBy)
	{
		super(target, invokedBy);		
	}

	/**
	 * Deals with paths for the measures that are sorted.  When a javax.swing.JTree is selected 
	 * the TreePath is returned.  A selected path could be the Measures dimension and 
	 * then several Measure Elements, which would make a combined sort.
	 * 
	 * NOTE:
	 * each row will contain the actual Measure TreePath/Node and the SortedNode
	 * to correspond with the Ascending/Descending nodes that are mapped to
	 * Measures of one type or another. The SortedNode contains the final data
	 * names as well as the SortDirection and should be used when representing
	 * the contents of this row rather than the TreePath/Node.
	 * 
	 * @return List containing the selected items in the JTree.
	 */
	public List getSelectedItems()
	{
		List retVal = new Vector();
        	
    	TreePath selPaths[] = component.getSelectionPaths();
    	TreePath selPath;
    	
    	if (selPaths != null)
    	{
    		for (int i=0; i<selPaths.length; i++)
    		{
    			selPath = selPaths[i];
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)selPath.getLastPathComponent();
				// The child count comes from the selected node itself, not from the combined node
				// that createPath builds.
				int childCount = node.getChildCount();
				
				// Paths with two or fewer components give null and are never returned.
				TreePath valid = createPath(selPath);
				if (valid != null && !retVal.contains(valid) )
				{
					// When only parent nodes are moveable, only selections with children are
					// returned; in every other case only leaves are returned.
					if (isParentNodeOnlyMoveable() && !isChildNodesOnlyMoveable())
					{
						if (isParentNodeOnlyMoveable())
						{
							if (childCount > 0)
								retVal.add(valid);
						}
						else
							retVal.add(valid);
					}
					else
					{
						if (childCount == 0)
							retVal.add(valid);
					}
				}
    		}
    	} 
		
        return retVal;
	}

	/**
	 * Determine if the Node exists in the model.
	 */
	public boolean isInAdapter(Object node)
	{
		boolean inAdapter = false;
		javax.swing.tree.TreeModel model = component.getModel();
		Object valid = createPath((TreePath)node);
		TreeNode jTreeNode = (TreeNode)((TreePath)valid).getLastPathComponent();
		// The model must be a DefaultTreeModel, or this cast fails.
		Object[] objs = ((javax.swing.tree.DefaultTreeModel)model).getPathToRoot(jTreeNode);
		if (objs != null)
		{
			inAdapter = true;
		}
		return inAdapter;		
	}	
	
	/**
	 * Create a path for the source or target (depending on invocation) to
	 * be inserted in the tree.  The first two components of the given path are
	 * kept and all further components are combined into a single sorted item node.
	 * Paths with no more than two components give null.
	 */
	private TreePath createPath(TreePath path)
	{
		TreePath retVal = null;
		
		int pathCount = path.getPathCount();
		
		if (pathCount > 2)
		{
			// The result always has exactly three components, and the third is always a new node,
			// never the selected one.
			Object pathComp[] = new Object[3];
			List names = new ArrayList();

			pathComp[0] = path.getPathComponent(0);
			pathComp[1] = path.getPathComponent(1);
			Object comp = null;
			// Stays 2 unless a valid SortedItem or the first non-contextual tuple element changes
			// it; with several SortedItems, the role of the last one wins.
			int sortDir = 2; // default
			for (int i=2; i<pathCount; i++)
			{				
				comp = path.getPathComponent(i);									
				if (comp instanceof DefaultMutableTreeNode)
				{
					Object obj = ((DefaultMutableTreeNode)comp).getUserObject();
					if (obj instanceof SortedItem && ((SortedItem)obj).isValid())
					{
						// The label grows by string concatenation, so nodes "Sales" then "Cost"
						// give "Sales.Cost".
						if (pathComp[2] == null)
							pathComp[2] = comp;
						else
							pathComp[2] = pathComp[2] + "." + comp; // Combined Sort
						names.add(((SortedItem)obj).getID()); 
						sortDir = ((SortedItem)obj).getRole();						
					}
					else 
					{
						if (obj instanceof TupleElementInterface)
						{
							try
							{
								if (!((TupleElementInterface)obj).isContextual())
								{
									// Only the first tuple element decides the direction: axis 0
									// gives 1, and any other axis gives 2.
									if (pathComp[2] == null)
									{
										pathComp[2] = comp; // first run...
										
										// sort direction depends on the axis of the tuple
										if (((TupleElementInterface)obj).getTuple().getAxis().getAxisNumber() == 0) // From Columns
											sortDir = 1; 
										else
											sortDir = 2;
									}
									else
										pathComp[2] = pathComp[2] + "." + comp; // Multiple Sort
									// Names are trimmed, but a null name is still added to the
									// list.
									String id = null;
									id = ((TupleElementInterface)obj).getName();
									if (id != null)
									{
										id = id.trim();
									}
									names.add(id);
								}
							}
							catch (OLAPException oe)
							{
							}
						}
					}
				}
			}
			// If no component qualified, the SortedItem gets a null label and an empty names list.
			pathComp[2] = new DefaultMutableTreeNode(
				new SortedItem(pathComp[2], 0, names, sortDir));
			retVal = new TreePath(pathComp);				
		}
		return retVal;
	}
}
