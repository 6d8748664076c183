package com.ralnoro.swing.visuals.dataselectors.sort;

import com.ralnoro.util.SortDirectionInterface;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/** 
 * <p>A simple tree renderer that removes the <code>JTree</code> icons.
 **/
class CellValueSortSelectorRenderer extends DefaultTreeCellRenderer implements SortDirectionInterface
{
    /**
     * Empty on purpose: DefaultTreeCellRenderer supplies the label defaults. Its render call sets
     * the icon again on each call, so the icon is cleared there rather than once here.
     */
    public CellValueSortSelectorRenderer()
    {
    }

    /**
	 * Executes the superclass, and then removes the icons.
	 * @see DefaultTreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean).
	 * */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
     int row, boolean hasFocus) 
    {
		// Let the superclass do its job.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Then, set the icon to null.
        setIcon(null);
        
		// Return a reference to this renderer.
        return this;
    } 
}
