package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.tableview.SortHeaderRenderer;
import com.ralnoro.swing.visuals.util.LayoutConstants;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Default implementation of table header renderer that supports hierarchical
 * headers.
 * 
 * @design.quality
 */
public class OLAPHeaderRenderer extends SortHeaderRenderer implements LayoutConstants
{
	/**
	 * Constructor
	 */
	public OLAPHeaderRenderer()
	{
		this(null);
	}

	/**
	 * Constructor.
	 * 
	 * @param initialDirection
	 *            a Character indicating the initial direction of the sort icon.
	 */
	public OLAPHeaderRenderer(Character initialDirection)
	{
		super(initialDirection);
	}

	/**
	 * Implementation of TableCellRenderer interface.
	 * 
	 * @param table  the JTable to be rendered.
	 * @param value the value to assign to the cell at [row, column].
	 * @param isSelected true if cell is selected.
	 * @param hasFocus true if cell has focus.
	 * @param row  the row of the cell to render.
	 * @param column the column of the cell to render.
	 * @return this renderer.
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Reset the leading offset.
		setLeadingContentOffset(0);
		// Both offsets are reset before every cell because Swing reuses one renderer for all
		// header cells. Otherwise an offset from a previous spanning cell would carry over.
		setTopContentOffset(0);

		// Do the rendering as usual.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Cleared after the superclass call so that no icon remains on OLAP header cells.
		setIcon(null);

		// Now check to see if this cell can render more than one 
		// content area over more than one table cell.  Set
		// an offset that indicates where the content area
		// of this label is to be positioned.
		if (value instanceof TupleElementInterface)
		{
			try
			{
				//Check if there is an extra indentation needed because span
				TupleElementInterface tei = (TupleElementInterface) value;
				// A span depth of 1 or less needs no offset, and the cell renders at its normal
				// position.
				int spanDepth = tei.getSpanDepth();
				if (spanDepth > 1)
				{
					// This cast throws ClassCastException if the renderer is installed on a table
					// other than OLAPTableView.
					OLAPTableView olapTableView = (OLAPTableView) table;
					int offset = 0;

					// Add offsets to the leading edge.
					int axisNumber = tei.getTuple().getAxis().getAxisNumber();
					// Row axis.
					if (axisNumber == 1)
					{
						OLAPRowHeader rowHeader = (OLAPRowHeader) olapTableView.getRowHeader();

						// Sums the widths of the spanDepth - 1 header levels to the left of this
						// column. Example: spanDepth 3 in column 2 adds the widths of levels 1 and
						// 0.
						for (int i = 1; i < spanDepth; i++)
						{
							// Protect against counting back past the first header level.
							if ((column - (i)) >= 0)
								offset += rowHeader.getLevelWidth(column - (i));
						}
						setLeadingContentOffset(offset);
						return this;
					}

					// Column axis.
					if (axisNumber == 0)
					{
						OLAPColumnHeader colHeader = (OLAPColumnHeader) olapTableView.getColumnHeader();

						// Same as for rows, summing the heights of the header levels above this
						// row.
						for (int i = 1; i < spanDepth; i++)
						{
							// Protect against counting back past the first header level.
							if ((row - (i)) >= 0)
								offset += colHeader.getLevelHeight(row - (i));
						}
						setTopContentOffset(offset);
						return this;
					}
				}
			}
			catch (OLAPException oe)
			{
			}
		}

		return this;
	}
}
