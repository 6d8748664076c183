package com.ralnoro.swing.visuals.olaptableview;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The OLAP Paging <code>OLAPNavigationalAction</code>.  <p>
 *
 * Moves the current cell by a visible page, or to a limit, either vertically or horizontally. <p>
 *
 * @see com.ralnoro.swing.visuals.tableview.TableView#setCellSelectionEnabled
 */

public class OLAPPagingAction extends OLAPNavigationalAction
{
	private boolean forwards;
	private boolean vertically;
	private boolean toLimit;
	/**
	 * Creates a new paging <code>OLAPNavigationalAction</code>.
	 * @param extendSelection true if the selection is extended.
	 * @param forwards true if the direction is forward (right or down).
	 * @param vertically true if the direction is up or down.
	 * @param toLimit true if the movement is to a limit (top, bottom, beginning, or end); otherwise: offset.
	 */
	public OLAPPagingAction(boolean extendSelection, boolean forwards, boolean vertically, boolean toLimit)
	{
		// No fixed offsets are given; dx and dy are worked out for each event before delegating.
		super(0, 0, false, extendSelection, false);
		this.forwards = forwards;
		this.vertically = vertically;
		this.toLimit = toLimit;
	}

	public void actionPerformed(ActionEvent source)
	{
		OLAPTableView view = null;

		if(source.getSource() instanceof OLAPTableView)
			view = (OLAPTableView) source.getSource();

		if(view != null)
		{
			int cr  = view.getCurrentRow();
			int cc =  view.getCurrentColumn();
			ListSelectionModel selModel = null;
			int leadRow = 0, leadColumn = 0;
			int cols = view.getColumnCount(), rows = view.getRowCount();


			// Column header, row header and table cells each take the lead cell
			// from their own selection model when extending the selection.

			if(cr < 0 && cc >=0)
			{
				// column selection
				if(extend && view.getColumnSelectionAllowed() && view.getSelectedColumnCount() > 0)
				{
					selModel = view.getColumnModel().getSelectionModel();

					// The column header lead index is row * cols + column, e.g. with 5 columns
					// index 12 is row 2, column 2.
					leadRow = selModel.getLeadSelectionIndex()/cols;
					leadColumn = selModel.getLeadSelectionIndex()%cols;

				}else
				{
					leadRow = cr;
					leadColumn = cc;
				}

			}else
			{
				if(cc <0 && cr >=0)
				{
					if (extend && view.getRowSelectionAllowed() && view.getSelectedRowCount() > 0)
					{
						// For example, with 10 rows index 23 is row 3, column 2.
						selModel = view.getRowModel().getSelectionModel();

						// the selection model has the row selection model layout, whereas we need the column header layout columns x rows
						leadRow = selModel.getLeadSelectionIndex()%rows;
						leadColumn = selModel.getLeadSelectionIndex()/rows;
					}else
					{
						leadRow = cr;
						leadColumn = cc;
					}

				}else if(cr >=0 && cc >= 0) // some areas within the table are selected
				{
					if(extend && view.getCellSelectionEnabled() && view.getSelectedCellCount() > 0)
					{
						// this check stops applying extendSelection if infact no cells are selected

						selModel = view.getSelectionModel();
						leadRow = selModel.getLeadSelectionIndex()/cols;
						leadColumn = selModel.getLeadSelectionIndex()%cols;

					}else
					{
						leadRow = cr;
						leadColumn = cc;
					}
				}else
				{
					// Both indexes are negative, so the current cell is in the origin area:
					// nothing moves and super is not called.
					return;
				}
			}

			if(toLimit)
			{
				if(vertically)
				{
					dx = 0;
					// Forwards, the offset reaches at least one past the last row; backwards,
					// -leadRow lands exactly on row 0.
					dy = forwards ? rows : -leadRow;

				}else
				{
					dx = forwards ? cols : -leadColumn;
					dy = 0;
				}
			}else
			{
                // not doing toLimit
				Container c = view.getParent().getParent();

				// Paging needs the view inside a viewport inside a JScrollPane; otherwise the
				// event is ignored.
				if(!(c instanceof JScrollPane)) 
					return; 
				
				// One page is the viewport's visible size.
				Dimension size = view.getParent().getSize();

				if(vertically)
				{
					Point p;
					Rectangle cellRect = view.getCellRect(leadRow, 0, true);
					cellRect.y += forwards? size.height : -size.height;
					p = cellRect.getLocation();					
					dx = 0;
					int newRow = view.rowAtPoint(p);
					// A point beyond the rows gives -1, so the move is clamped to the last or
					// first row.
					if(newRow < 0)
					{
						newRow = forwards ? rows - 1 : 0;
					}
					// Sizing the rows in between can change their heights, so the target row is
					// found again afterwards.
					if(leadRow >=0 && newRow >= 0)
					{
						((OLAPRowHeader)view.getRowHeader()).sizeRowsToFit(Math.min(leadRow, newRow), Math.max(leadRow, newRow), false);
						 cellRect = view.getCellRect(leadRow, 0, true);
						cellRect.y += forwards? size.height : -size.height;
						p = cellRect.getLocation();
						newRow = view.rowAtPoint(p);
						if(newRow == -1)
							newRow = forwards ? rows - 1 : 0;
						dy = newRow - leadRow;
					}else
						dy = 0;

				}else
				{
					if(leadColumn >= 0)
					{

						Point p;
						Rectangle cellRect = view.getCellRect(0, leadColumn, true);
						cellRect.x += forwards? size.width : -size.width;
						p = cellRect.getLocation();
						int newColumn = view.columnAtPoint(p);

						if(newColumn == -1)
							newColumn = forwards ? cols : 0;

						dx = newColumn - leadColumn;
					}else
						dx = 0;

					dy = 0;
				}
			}
		}
	// This is also reached when the source is not an OLAPTableView, with dx and dy left unchanged.
	super.actionPerformed(source);
    }
}
