package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.tableview.NavigationalAction;
import com.ralnoro.swing.visuals.tableview.TableView;

/**
 * Implementation of the NavigationalAction based on TableView
 * implementation. Handles processing of the header
 * @ueight.section OLAP Support
 * @ueight.subsection OLAPTableView Details
 * @see NavigationalAction
 * @design.quality
 */
public class OLAPNavigationalAction extends NavigationalAction
{
	/**
	 * Constructor
	 * @param rowStep integer indicating the step direction of any arrow keys up is -1 down is 1 and 0 is same row.
	 * @param columnStep integer indicating the step direction of any arrow keys, left is -1, right is 1, 0 is same column.
	 * @param allowRowWrap boolean indicating whether navigating through a table can flow to the beginning or end of the following row or previous row.
	 * @param allowColumnWrap indicating whether navigating through a table can flow to the top or bottom of the next column or bottom of the next column.
	 * @param extendActionAvailable indicating whether this action supports an extend version.
	 */
	public OLAPNavigationalAction(int rowStep, int columnStep, boolean allowRowWrap, boolean allowColumnWrap, boolean extendActionAvailable)
	{
		super(rowStep, columnStep, allowRowWrap, allowColumnWrap, extendActionAvailable);
	}

	/*
	 * Helper method to clip the value between the min or max
	 * provided.
	 */
	protected int clipToRange(int value, int min, int max)
	{
		// Example: clipToRange(5, 0, 3) is 3 and clipToRange(-2, 0, 3) is 0. If min exceeds max,
		// the result is max.
		return Math.min(Math.max(value, min), max);
	}

	/**
	 * Method to move the lead and anchor point consistent with the
	 * source TableView reference point.
	 * @param rt TableView from which to extract the headers/ranges.
	 * @param dx column step for arrow keys.
	 * @param dy row step for arrow keys.
	 * @param useLeadPoint boolean indicating whether the lead or the anchor
	 * is used in the calculation.
	 */
	protected void moveWithinTableRange(TableView rt, int dx, int dy, boolean useLeadPoint)
	{
		// Calculate based on the lead or anchor reference
		// point from this table.
		int startRow = useLeadPoint ? leadRow : anchorRow;
		int startColumn = useLeadPoint ? leadColumn : anchorColumn;
		// Set defaults as pre-existing values.  This is the default
		// default state.
		int minRow = Integer.MIN_VALUE;
		int minColumn = Integer.MIN_VALUE;
		// Set to the max row/column of the grid.
		int maxRow = rt.getRowCount() - 1;
		int maxColumn = rt.getColumnCount() - 1;

		try
		{
			// Now support column navigation first.  If there is no column selection
			// then skip over.
			if ((startRow < 0) && (startColumn >= 0))
			{
				// Reset the clip value to match the current
				// header limit if the reference point is the
				// lead.
				if (useLeadPoint)
				{
					// With the lead inside the column header, maxRow 0 lets a downward step leave
					// the header only into the first body row.
					maxRow = 0;
				}
				int headerLevels = ((OLAPColumnHeader) rt.getColumnHeader()).getMaxLevelCount();
				// Header rows run from -headerLevels to -1. Example: with 3 levels, row -1 maps to
				// level 2 (the bottom) and row -3 maps to level 0.
				minRow = -headerLevels;

				// This is the level in the header of the current
				// target.
				int headerLevel = headerLevels - 1 - (Math.abs(startRow) - 1);

				// The tuple element is the "member" matching the canvas
				// column coordinate and corresponding to the visible level
				// given by the calculated headerLevel.
				TupleElementInterface tei = ((OLAPColumnHeader) rt.getColumnHeader()).getTupleElementAt(startColumn, headerLevel);

				// Handle the arrow key column step so that it moves
				// past the whole span of the member.
				if (dx == 1)
				{
					// Adjust based on the maximum column coordinate in the member span.
					dx = tei.getMaximumCoordinate() + dx - startColumn;
				}
				else if (dx == -1)
				{
					// Adjust the dx value and manage the row (vertical) step
					// from the top to the bottom of the header levels.
					int minimumCoordinate = tei.getMinimumCoordinate();
					// Left and right steps jump over the whole member span. Example: for a member
					// covering columns 4..7 with the start at 6, stepping left gives dx = 4 - 1 -
					// 6 = -3, which lands on column 3. Stepping right from column 5 gives dx = 7 +
					// 1 - 5 = 3, which lands on column 8.
					dx = minimumCoordinate + dx - startColumn;
					if (minimumCoordinate == 0)
					{
						// At the first coordinate, also move up one row.
						minRow--;
						// minRow is lowered by one so that this extra upward step is not clipped
						// away.
						dy--;
					}
				}

				// If the coordinate of the refence point is in the middle of the
				// tuple element span then let the fall through row (horizontal)
				// handle the movement.
				int span = tei.getSpan();
				if ((span > 1) && (dx == 0))
				{
					TupleElementInterface[] probeTuples = ((OLAPColumnHeader) rt.getColumnHeader()).getTupleElementsForCoordinate(startColumn);

					// Get the level where the hierarchy spans.
					int spanDepth = 0;
					for (int j = 0; j <= probeTuples.length; j++)
					{
						TupleElementInterface pte = probeTuples[j];
						spanDepth += pte.getSpan();
						if (spanDepth > headerLevel)
						{
							// We have found the cell where this span ends at level headerLevel.
							// When stepping backwards, move to before the start of the span.
							if (dy == -1)
							{
								spanDepth -= span + 1;
							}
							// Now perform step adjustment to locate the coordinate from one
							// end of the span to the other.
							dy = (spanDepth - headerLevel);
							break;
						}
					}
				}
			}
			// If that was a limit of the levels adjustment then it is time to
			// look at the row (horizontal) step and make that adjustment.
			else if ((startColumn < 0) && (startRow >= 0))
			{
				// Reset the clip value to match the current
				// header limit.
				if (useLeadPoint)
				{
					maxColumn = 0;
				}
				int headerLevels = ((OLAPRowHeader) rt.getRowHeader()).getMaxLevelCount();
				minColumn = -headerLevels;

				// This is the level in the header of the current
				// target.
				int headerLevel = headerLevels - 1 - (Math.abs(startColumn) - 1);

				// The tuple element is the "member" matching the canvas
				// row coordinate and corresponding to the visible level
				// given by the calculated headerLevel.
				TupleElementInterface tei = ((OLAPRowHeader) rt.getRowHeader()).getTupleElementAt(startRow, headerLevel);

				// Handle the arrow key row step so that it moves
				// past the whole span of the member.
				if (dy == 1)
				{
					// Adjust based on the maximum row coordinate in the member span.
					dy = tei.getMaximumCoordinate() + dy - startRow;
				}
				else if (dy == -1)
				{
					// Example: a member covering rows 2..5 with the start at 3 gives dy = 2 - 1 -
					// 3 = -2, which lands on row 1.
					dy = tei.getMinimumCoordinate() + dy - startRow;
				}

				// If the coordinate of the refence point is in the middle of the
				// tuple element span then let the fall through column (vertical)
				// handle the movement.
				int span = tei.getSpan();
				if ((span > 1) && (dy == 0))
				{
					TupleElementInterface[] probeTuples = ((OLAPRowHeader) rt.getRowHeader()).getTupleElementsForCoordinate(startRow);

					// Get the level where the hierarchy spans.
					int spanDepth = 0;
					for (int j = 0; j <= probeTuples.length; j++)
					{
						TupleElementInterface pte = probeTuples[j];
						spanDepth += pte.getSpan();
						if (spanDepth > headerLevel)
						{
							// We have found the cell where this span ends at level headerLevel.
							// When stepping backwards, move to before the start of the span.
							if (dx == -1)
							{
								spanDepth -= span + 1;
							}
							// Now perform step adjustment to locate the coordinate from one
							// end of the span to the other.
							dx = spanDepth - headerLevel;
							break;
						}
					}
				}
			}
			// We can adjust the dx, dy and starting "point"
			// to ensure everything is ready for ranges (such as
			// those that result from ctrl-end and ctrl-home
			// as well as grand total column header and row
			// header selection).
			else if ((startRow < 0) && (startColumn < 0))
			{
				// Reset the clip value to match the current
				// header limit.
				if (useLeadPoint)
				{
					// In the corner region the lead does not move, and it is clipped to at most
					// (0, 0).
					maxRow = 0;
					maxColumn = 0;
					dy = 0;
					dx = 0;
				}
				else
				{
					// Offset the selection back to the upper
					// left limit of the header region.
					minRow = -((OLAPColumnHeader) rt.getColumnHeader()).getMaxLevelCount() - 1;
					// The anchor row may go one level above the column header, while the column is
					// limited to the row header levels.
					minColumn = -((OLAPRowHeader) rt.getRowHeader()).getMaxLevelCount();
					// When stepping right from above the last header row,
					// move down one row and to the first body column.
					if ((dx == 1) && (startRow < -1))
					{
						// Adding dx = -startColumn lands on column 0. Example: startColumn -2
						// gives dx = 2.
						dx = -startColumn;
						dy++;
					}
				}
			}
			// This is a user range.  Its lead and anchor bounds must be corrected
			// to not navigate beyond the bounds of the movable body range.
			else
			{
				// Set the ceiling value to zero for each case
				if (useLeadPoint)
				{
					// Lead points are ranged between 0 and table max.
					minRow = 0;
					// The lead of a body range is kept inside the body: no negative row or column.
					minColumn = 0;
				}
				else
				{
					// No further clipping region.
					minRow = -((OLAPColumnHeader) rt.getColumnHeader()).getMaxLevelCount();
					minColumn = -((OLAPRowHeader) rt.getRowHeader()).getMaxLevelCount();
				}
			}
		}
		catch (OLAPException e)
		{
		}

		// Apply the computed lead or anchor offset, clipped to the range.
		startRow = clipToRange(startRow + dy, minRow, maxRow);
		// Clipping runs even when an OLAPException cut the adjustment short, using whatever steps
		// and limits were computed by then.
		startColumn = clipToRange(startColumn + dx, minColumn, maxColumn);

		if (useLeadPoint)
		{
			// Only the point selected by useLeadPoint is updated, and the other point is left
			// unchanged.
			leadRow = startRow;
			leadColumn = startColumn;
		}
		else
		{
			anchorRow = startRow;
			anchorColumn = startColumn;
		}
	}
}
