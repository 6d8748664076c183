package com.ralnoro.swing.visuals.dataselectors.sort;

import com.ralnoro.swing.visuals.dualselector.DualTreeSelector;

import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Uses a CellSortedTreeDualSelectorAdapter as the source and a plain UpDownTreeDualSelectorAdapter
 * as the target.
 */
class LevelDualTreeSelector extends DualTreeSelector
{

	public LevelDualTreeSelector()
	{
		super();
		
        targetAdapter = new UpDownTreeDualSelectorAdapter(this);
        targetJTree = (JTree)targetAdapter.getComponent();

        sourceAdapter = new CellSortedTreeDualSelectorAdapter(this);
        sourceJTree = (JTree)sourceAdapter.getComponent();

        initializeBaseDualSelector();
        addListeners();

        setSourceMouseListener(sourceMouseListener);
        setTargetMouseListener(targetMouseListener);
	}

	/**
	 * We will always reach the maximum of 4 measure sort criteria before we can transfer
	 * all the source items into the target tree.
    * @return false
	 */
   public boolean canTransferAllSourceItems()
   {
        return false;
   }
   	
	/**
	 * Composite rules for vertical requirement (max 1 row of each type) and 
	 * horizontal requirement (max 4 columns).
    * @return true if the selected source items can be transferred
	 */
	public boolean canTransferSelectedSourceItems()
	{
		boolean retVal = true;
		
		List items = sourceAdapter.getSelectedItems();
		if (items != null)
		{
			int targetCount = targetAdapter.getCount();
			int selCount = items.size();
			// For example, 3 items in the target and 2 selected gives 5, which is refused. An
			// empty selection is refused too.
			if ( (targetCount + selCount) <= 4 && selCount != 0 ) //Limited to 4 sort criteria max.
			{
				// Determine if there are more than one path of the same type (either ascending or descending)
				DefaultMutableTreeNode asc = (DefaultMutableTreeNode)getTargetModel().getChild(getTargetModel().getRoot(), 0);
				DefaultMutableTreeNode desc = (DefaultMutableTreeNode)getTargetModel().getChild(getTargetModel().getRoot(), 1);
				// Child 0 of the target root is taken as ascending and child 1 as descending.
				// Counts start from what each already holds, so each may end with at most one
				// child.
				int numAscending = getTargetModel().getChildCount(asc);
				int numDescending = getTargetModel().getChildCount(desc);
				
				for (int i=0; i<selCount; i++)
				{
					Object[] path = ((TreePath)items.get(i)).getPath();
					// A path is matched to a direction by equal user objects at its second
					// component. Paths that match neither are not counted.
					if ( path != null && path.length > 1 && (path[1] instanceof DefaultMutableTreeNode))
					{
						if (      asc.getUserObject().equals((   (DefaultMutableTreeNode)path[1]).getUserObject()) )
						{
							numAscending ++;
							if ( numAscending > 1 )
								return false;
						}
						else if ( desc.getUserObject().equals((  (DefaultMutableTreeNode)path[1]).getUserObject()) )
						{
							numDescending ++;
							if ( numDescending > 1 )
								return false;
						}
					}
				}
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}

		return retVal;
	}
}
