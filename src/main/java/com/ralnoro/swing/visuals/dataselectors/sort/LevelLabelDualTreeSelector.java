package com.ralnoro.swing.visuals.dataselectors.sort;

import com.ralnoro.swing.visuals.dualselector.DualTreeSelector;

import java.util.List;

import javax.swing.tree.TreePath;

/**
 * This class extends the regular dual selector with one difference and that is that it
 * controls its transfer buttons based on the following rules:   
 * -- ENABLE   a transfer button if the target has either an ascending node or a descending node with children.
 * -- DISABLE  a transfer button if the target has either an ascending node or a descending node but without children.
 *
 */
class LevelLabelDualTreeSelector extends DualTreeSelector
{
	public LevelLabelDualTreeSelector()
	{
		super();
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
	 * Selected source items cannot be transferred if they include an ascending or
	 * descending node that has no children.
    * @return true if the selected source items can be transferred
	 */
	public boolean canTransferSelectedSourceItems()
	{
		boolean retVal = true;
		
		List items = sourceAdapter.getSelectedItems();
		if (items != null)
		{
			// Assumes the root has at least two children: 0 is ascending and 1 is descending.
			Object asc = getModel().getChild(getModel().getRoot(), 0);
			Object desc = getModel().getChild(getModel().getRoot(), 1);
			int ascChildCount = getModel().getChildCount(asc);
			int descChildCount = getModel().getChildCount(desc);

			// We have children of asc and desc - we can transfer
			if ((ascChildCount > 0) && (descChildCount>0))
			{
				// Both direction nodes have children, so any selection is accepted.
				return true;
			}
			else if (  (ascChildCount == 0) &&
					   (items.contains(new TreePath(new Object[] {getModel().getRoot(), asc }))))
			{
				// Refused only for a selected path of exactly the root and the empty ascending
				// node. TreePath equality compares the components, so the same nodes must be held.
				return false;
			}
			else if (  (descChildCount == 0) &&
					   (items.contains(new TreePath(new Object[] {getModel().getRoot(), desc }))))
			{
				return false;
			}
		}
		else
		{
			return false;
		}

		// Also reached when a direction node is empty but not selected.
		return true;
	}


    /**
     * Its not possible to transfer all target items across.
     * @return false
     */
    public boolean canTransferAllTargetItems()
    {
        return false;
    }

    /**
     * If we are trying to transfer either asc or desc which have no children, then this is false.
     */
    public boolean canTransferSelectedTargetItems()
    {
        List items = targetAdapter.getSelectedItems();
        if (items != null)
        {
            // The target may hold fewer than two direction nodes. With none, nothing can move
            // back; with one, desc stays null and its count stays 0.
            int numIndicatorNodes = getTargetModel().getChildCount(getTargetModel().getRoot());
            if ( numIndicatorNodes > 0)
            {
	            Object asc = getTargetModel().getChild(getTargetModel().getRoot(), 0);
	            Object desc = null;

	            if ( numIndicatorNodes > 1)
	            {
	            	desc = getTargetModel().getChild(getTargetModel().getRoot(), 1);
	            }
	            
	            int ascChildCount = getTargetModel().getChildCount(asc);
	            int descChildCount = 0;
	            
	            if ( numIndicatorNodes > 1)
	            {
	            	descChildCount = getTargetModel().getChildCount(desc);
	            }
	
	            // see if we have children of asc and desc - we can transfer
	            if ((ascChildCount > 0) && (descChildCount>0))
	            {
	                return true;
	            }
	                        
	            // A node with no children has been found so disable the buttons.
	            // ie: check for asc without kids and desc without kids.
	            else if (  (ascChildCount == 0) &&
	                       (items.contains(new TreePath(new Object[] {getTargetModel().getRoot(), asc }))))
	            {
	                return false;
	            }
	            else if (  (numIndicatorNodes > 1 && descChildCount == 0) &&
	                       (items.contains(new TreePath(new Object[] {getTargetModel().getRoot(), desc }))))
	            {
	                // Reached only with two direction nodes. The numIndicatorNodes test comes
	                // first, so no TreePath is built with a null desc, which TreePath rejects as
	                // its last component.
	                return false;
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

        // Reached when no selected path is an empty direction node.
        return true;
    }
	
	
}
