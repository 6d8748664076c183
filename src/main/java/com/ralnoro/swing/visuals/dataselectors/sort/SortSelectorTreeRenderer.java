/*
 * Draws rows of a sort-by tree. When the value is a SortedItem, either directly or as a
 * DefaultMutableTreeNode's user object, the row text becomes the "sortRendererLabel.txt" pattern
 * formatted with the item's text and the localized direction word. Other rows keep the default
 * text.
 */
package com.ralnoro.swing.visuals.dataselectors.sort;

import com.ralnoro.text.Message;
import com.ralnoro.util.SortDirectionInterface;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class SortSelectorTreeRenderer extends DefaultTreeCellRenderer
		                        implements SortDirectionInterface
{
	private String			formatString;
	
	public SortSelectorTreeRenderer()
	{
		super();
		
		formatString = RB.getStringResource("sortRendererLabel.txt");
	}
	
	public Component getTreeCellRendererComponent(JTree tree, Object value,
												  boolean sel,
												  boolean expanded,
												  boolean leaf, int row,
												  boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel,
                    						expanded, leaf, row,
                    						hasFocus);
	
		Object obj = value;
	
		if(value instanceof DefaultMutableTreeNode)
		{
			obj = ((DefaultMutableTreeNode)value).getUserObject();
		}
		
		if(obj instanceof SortedItem)
		{
			// Only ascending matches the first branch; any other direction value is labeled
			// descending.
			String rendererText = (obj == null ? "" : obj.toString());
			
			// direction 0 is ascending
			if( ((SortedItem)obj).getDirection() == ASCENDING)
			{
				this.setText(Message.format(formatString, rendererText, RB.getStringResource("ascending.txt")));
			}else
			{
				this.setText(Message.format(formatString, rendererText, RB.getStringResource("descending.txt")));
			}
		}
		
		// Icons are cleared on every row, not just rows that hold SortedItem values.
		setIcon(null);
		
		return this;
	}
}
