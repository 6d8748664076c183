/*
 * Lets a tree stand in for an index-based list in a dual selector. Tree rows serve as indices, and
 * moving items shifts each selected node among its siblings by the given step.
 */
package com.ralnoro.swing.visuals.dataselectors.sort;

import com.ralnoro.swing.visuals.dualselector.DualSelectorUpDownInterface;
import com.ralnoro.swing.visuals.dualselector.JTreeDualSelectorAdapter;

import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

class UpDownTreeDualSelectorAdapter extends JTreeDualSelectorAdapter 
									implements DualSelectorUpDownInterface
{
	public UpDownTreeDualSelectorAdapter(JComponent component)
	{
		this(new JTree(), component);
	}
	
	public UpDownTreeDualSelectorAdapter(JTree leftTree, JComponent component)
	{
		super(leftTree, component);
	}
	
	
	public int[] getSelectedIndices()
	{
		return component.getSelectionRows();
	}

	
	public boolean isSelectedIndex(int index)
	{
		return component.isRowSelected(index);
	}

	
	/**
	 * Sorts the caller's index array in place and turns all rows into paths before any move, so
	 * reordering cannot shift later lookups. For a positive step it walks from the last path back,
	 * so neighbouring selected nodes do not swap with each other. For example, siblings A, B, C
	 * with B moved by -1 gives B, A, C. A move that would leave 0 to childCount-1, such as the
	 * first child by -1, is skipped, and so are top-level paths without a parent.
	 */
	public void moveItems(int[] indices, int direction)
	{
		DefaultTreeModel model = (DefaultTreeModel)component.getModel();
	
		Arrays.sort(indices);
		TreePath[] paths = new TreePath[indices.length];
		
		for(int i = 0; i < indices.length; i++)
		{
			paths[i] = component.getPathForRow(indices[i]);
		}
	
		for(int n = 0; n < paths.length; n++)
		{
			int i = direction > 0 ? paths.length - 1 - n : n;
			int pathLength = paths[i].getPathCount();
			
			if(pathLength > 1)
			{
				MutableTreeNode parent = (MutableTreeNode)paths[i].getPathComponent(pathLength-2);
				MutableTreeNode child = (MutableTreeNode)paths[i].getLastPathComponent();
				
				int indexOfChild = model.getIndexOfChild(parent, child);
				int childCount = model.getChildCount(parent);
				
				//bounds checking
				if( !(indexOfChild+direction < 0) &&
					indexOfChild+direction < childCount )
				{
					model.removeNodeFromParent(child);
					model.insertNodeInto(child, parent, indexOfChild + direction);	
				}	
			}
		}
	}

	
	public int getCount()
	{
		return component.getRowCount();
	}

}
