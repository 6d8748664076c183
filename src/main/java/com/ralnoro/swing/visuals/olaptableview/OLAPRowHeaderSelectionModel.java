/*
 * Tracks selection in an OLAP row header, where each cell is addressed by one int ordinal that
 * packs a row and a header level, with Integer.MAX_VALUE and -1 as the empty lower and upper
 * bounds. changeSelection does the main work. It turns the old and new anchor/lead ordinals into a
 * deepest level and a row span, widens that span to the tuple element the cell shows, and sets or
 * clears bits at every level from 0 down to that depth. The min/max row and level lookups read the
 * OLAPRowHeader for those bounds, and validateMinAndMaxOrdinal then recomputes the inherited
 * minOrdinal and maxOrdinal from the value and extendedValue bit sets.
 */
package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.tableview.CellSelectionModel;

import java.util.BitSet;

public class OLAPRowHeaderSelectionModel extends
                                                CellSelectionModel
{

    public OLAPRowHeaderSelectionModel()
    {
        this(null);
    }

    public OLAPRowHeaderSelectionModel(OLAPTableView view)
    {
        super(view);
    }

    /**
     * Maps an ordinal to the first row its tuple element spans: the row is ordinal % rowCount, and
     * the header column counts back from the innermost one as maxLevelCount - 1 - level. For
     * example, with 10 rows, maxLevelCount 4 and ordinal 23, it looks up row 3 in column 1.
     * Sentinels pass through unchanged; with no table, a non-OLAP header, a null element or an
     * OLAPException, the ordinal itself is returned.
     */
    protected int getMinRow(int ordinal)
    {
        if (ordinal == 0x7fffffff)
            return 0x7fffffff;
        if (ordinal == -1)
            return -1;
        if (getTable() != null)
        {
            // rowCount must be nonzero, or the modulo throws ArithmeticException.
            int rowCount = getTable().getRowCount();
            int row = ordinal % rowCount;
            if ((getTable() instanceof OLAPTableView) && ((OLAPTableView)getTable()).getRowHeader() instanceof OLAPRowHeader)
            {
                OLAPRowHeader rowHeader = (OLAPRowHeader)((OLAPTableView)getTable()).getRowHeader();
                try
                {
                    int maxLevelCount = rowHeader.getMaxLevelCount();
                    rowHeader.getTupleElementsForCoordinate(row);
                    TupleElementInterface element = rowHeader.getTupleElementAt(row, maxLevelCount - 1 - ordinal / rowCount);
                    if (element != null)
                        return element.getMinimumCoordinate();
                }
                catch (OLAPException e)
                {
                }
            }
        }
        return ordinal;
    }

    /**
     * Same lookup as getMinRow but gives the element's last row, so the pair bounds the rows a
     * header cell covers.
     */
    protected int getMaxRow(int ordinal)
    {
        if (ordinal == 0x7fffffff)
            return 0x7fffffff;
        if (ordinal == -1)
            return -1;
        if (getTable() != null)
        {
            int rowCount = getTable().getRowCount();
            int row = ordinal % rowCount;
            if ((getTable() instanceof OLAPTableView) && ((OLAPTableView)getTable()).getRowHeader() instanceof OLAPRowHeader)
            {
                OLAPRowHeader rowHeader = (OLAPRowHeader)((OLAPTableView)getTable()).getRowHeader();
                try
                {
                    int maxLevelCount = rowHeader.getMaxLevelCount();
                    rowHeader.getTupleElementsForCoordinate(row);
                    TupleElementInterface element = rowHeader.getTupleElementAt(row, maxLevelCount - 1 - ordinal / rowCount);
                    if (element != null)
                        return element.getMaximumCoordinate();
                }
                catch (OLAPException e)
                {
                }
            }
        }
        return ordinal;
    }

    /**
     * Any ordinal that is not a sentinel has level 0, the innermost header column, as its lowest
     * level.
     */
    protected int getMinLevel(int ordinal)
    {
        if (ordinal == 0x7fffffff)
            return 0x7fffffff;
        if (ordinal == -1)
            return -1;
        return 0;
    }

    /**
     * Gives the outermost level covered by the header cell at the ordinal's level. If the row has
     * the full number of levels, each cell spans one level and the level is returned as is.
     * Otherwise element spans are summed from the innermost, and the last level of the first
     * element to pass the level is returned. With no table or a non-OLAP header the result is 0.
     */
    protected int getMaxLevel(int ordinal)
    {
        boolean isOLAPHeader = false;
        if (ordinal == 0x7fffffff)
            return 0x7fffffff;
        if (ordinal == -1)
            return -1;
        if (getTable() != null)
        {
            int rowCount = getTable().getRowCount();
            if ((getTable() instanceof OLAPTableView) && ((OLAPTableView)getTable()).getRowHeader() instanceof OLAPRowHeader)
                isOLAPHeader = true;
            if (isOLAPHeader == true)
            {
                OLAPRowHeader rowHeader = (OLAPRowHeader)((OLAPTableView)getTable()).getRowHeader();
                int maxLevelCount = rowHeader.getMaxLevelCount();
                int level = ordinal / rowCount;
                int row = ordinal % rowCount;
                int levelCount = rowHeader.getLevelCount(row);
                if (maxLevelCount == levelCount)
                    return level;
                TupleElementInterface elements[] = rowHeader.getTupleElementsForCoordinate(row);
                int spanTotal = 0;
                // Walk the tuple elements from the innermost level outward until the span covers the level
                for (int index = elements.length - 1; index >= 0; --index)
                {
                    try
                    {
                        // Example with spans 2 then 1 from the innermost: level 0 reaches total 2
                        // and returns 1, while level 2 reaches total 3 and returns 2.
                        spanTotal += elements[index].getSpan();
                        if (level < spanTotal)
                            return spanTotal - 1;
                    }
                    catch (OLAPException e)
                    {
                    }
                }

                return level;
            }
        }
        return 0;
    }

    // An ordinal encodes row + level * rowCount
    protected int createOrdinal(int row, int level)
    {
        // Sentinels survive encoding so that empty bounds can be passed straight through. Because
        // -1 is tested first, a mix of -1 and MAX_VALUE gives -1. With 10 rows, row 3 at level 2
        // gives 23; with no table, rowCount is 0 and the ordinal is just the row.
        if (row == -1 || level == -1)
            return -1;
        if (row == 0x7fffffff || level == 0x7fffffff)
            return 0x7fffffff;
        int rowCount = 0;
        if (getTable() != null)
            rowCount = getTable().getRowCount();
        return row + level * rowCount;
    }

    public void clearSelection()
    {
        // Starting at 1 means that with no table the bounds split as row = ordinal, level 0. The
        // check below skips the split for an empty table, where it would divide by zero.
        int rowCount = 1;
        if (getTable() != null)
            rowCount = getTable().getRowCount();
        if (rowCount > 0)
            removeSelectionInterval(minOrdinal % rowCount, minOrdinal / rowCount, maxOrdinal % rowCount, maxOrdinal / rowCount);
    }

    /**
     * Moves the selection from the old anchor/lead range to the new one in bits. For each side it
     * finds the deepest level, re-encodes the rows at that depth, widens them to the element span
     * there, and applies that row range to every level from 0 to the depth. preferNew decides the
     * overlap.
     */
    protected void changeSelection(BitSet bits, int oldFirst, int oldLast, int newFirst, int newLast, boolean preferNew)
    {
        int levelCount = 1;
        int rowCount = 0;
        int ordinal = 0;
        if (getTable() != null)
        {
            rowCount = getTable().getRowCount();
            if ((getTable() instanceof OLAPTableView) && ((OLAPTableView)getTable()).getRowHeader() instanceof OLAPRowHeader)
            {
                OLAPRowHeader rowHeader = (OLAPRowHeader)((OLAPTableView)getTable()).getRowHeader();
                levelCount = rowHeader.getMaxLevelCount();
            }
        }
        int oldFirstMinLevel = getMinLevel(oldFirst);
        int oldLastMinLevel = getMinLevel(oldLast);
        int oldFirstMaxLevel = getMaxLevel(oldFirst);
        int oldLastMaxLevel = getMaxLevel(oldLast);
        int oldMaxLevel = Math.max(oldFirstMaxLevel, oldLastMaxLevel);
        // For two real ordinals getMinLevel is 0, so this comes down to the larger of the two max
        // levels.
        int oldLevel = Math.max(Math.min(oldFirstMinLevel, oldLastMinLevel), oldMaxLevel);
        // An empty old range gets depth -1, so the loop below treats it as empty at every level.
        if (oldLast == -1)
            oldLevel = -1;
        if (oldLevel == 0x7fffffff)
            oldLevel = levelCount - 1;
        int oldFirstRow = 0x7fffffff;
        int oldLastRow = -1;
        if (oldFirst != 0x7fffffff)
            oldFirstRow = oldFirst % rowCount;
        if (oldLast != -1)
            oldLastRow = oldLast % rowCount;
        // Example: 10 rows, levelCount 3 and oldFirst = oldLast = 12 (row 2, level 1) give depth 1
        // and ordinal 12. If that header cell spans rows 0 to 4, the old rows become 0 to 4.
        int oldDepth = Math.min(levelCount - 1, oldLevel);
        int oldFirstOrdinal = createOrdinal(oldFirstRow, oldDepth);
        int oldLastOrdinal = createOrdinal(oldLastRow, oldDepth);
        int oldFirstMinRow = getMinRow(oldFirstOrdinal);
        int oldLastMinRow = getMinRow(oldLastOrdinal);
        int oldMinRow = Math.min(oldFirstMinRow, oldLastMinRow);
        int oldFirstMaxRow = getMaxRow(oldFirstOrdinal);
        int oldLastMaxRow = getMaxRow(oldLastOrdinal);
        int oldMaxRow = Math.max(oldFirstMaxRow, oldLastMaxRow);
        if (oldMinRow == -1)
            oldMinRow = oldFirstRow;
        if (oldMaxRow == 0x7fffffff)
            oldMaxRow = oldLastRow;
        int newFirstMinLevel = getMinLevel(newFirst);
        int newLastMinLevel = getMinLevel(newLast);
        int newFirstMaxLevel = getMaxLevel(newFirst);
        int newLastMaxLevel = getMaxLevel(newLast);
        int newMaxLevel = Math.max(newFirstMaxLevel, newLastMaxLevel);
        int newLevel = Math.max(Math.min(newFirstMinLevel, newLastMinLevel), newMaxLevel);
        if (newLast == -1)
            newLevel = -1;
        if (newLevel == 0x7fffffff)
            newLevel = levelCount - 1;
        int newFirstRow = 0x7fffffff;
        int newLastRow = -1;
        if (newFirst != 0x7fffffff)
            newFirstRow = newFirst % rowCount;
        if (newLast != -1)
            newLastRow = newLast % rowCount;
        int newDepth = Math.min(levelCount - 1, newLevel);
        int newFirstOrdinal = createOrdinal(newFirstRow, newDepth);
        int newLastOrdinal = createOrdinal(newLastRow, newDepth);
        int newFirstMinRow = getMinRow(newFirstOrdinal);
        int newLastMinRow = getMinRow(newLastOrdinal);
        int newMinRow = Math.min(newFirstMinRow, newLastMinRow);
        int newFirstMaxRow = getMaxRow(newFirstOrdinal);
        int newLastMaxRow = getMaxRow(newLastOrdinal);
        int newMaxRow = Math.max(newFirstMaxRow, newLastMaxRow);
        if (newMinRow == -1)
            newMinRow = newFirstRow;
        if (newMaxRow == 0x7fffffff)
            newMaxRow = newLastRow;
        int oldStart = 0x7fffffff;
        int oldEnd = -1;
        int newStart = 0x7fffffff;
        int newEnd = -1;
        int maxDepth = Math.max(newDepth, oldDepth);
        // At a fixed level the ordinals of consecutive rows are consecutive, so rows 0 to 4 of 10
        // give the block 0..4 at level 0 and 10..14 at level 1.
        for (int level = 0; level <= maxDepth; ++level)
        {
            // Once a side's depth is passed, its rows are reset to sentinels, so that side stays
            // empty at every deeper level.
            if (level > oldDepth)
            {
                oldMinRow = 0x7fffffff;
                oldMaxRow = -1;
                oldStart = 0x7fffffff;
                oldEnd = -1;
            }
            if (level > newDepth)
            {
                newMinRow = 0x7fffffff;
                newMaxRow = -1;
                newStart = 0x7fffffff;
                newEnd = -1;
            }
            if (oldMinRow != 0x7fffffff)
                oldStart = createOrdinal(oldMinRow, level);
            if (oldMaxRow != -1)
                oldEnd = createOrdinal(oldMaxRow, level);
            if (newMinRow != 0x7fffffff)
                newStart = createOrdinal(newMinRow, level);
            if (newMaxRow != -1)
                newEnd = createOrdinal(newMaxRow, level);
            // Walks the union of both ranges at this level.
            ordinal = Math.min(newStart, oldStart);
            int end = Math.max(newEnd, oldEnd);
            for (; ordinal <= end; ++ordinal)
            {
                boolean inOld = contains(oldStart, oldEnd, ordinal);
                boolean inNew = contains(newStart, newEnd, ordinal);
                // An ordinal in both ranges is set when preferNew holds, and cleared otherwise.
                if (inNew && inOld)
                    if (preferNew)
                        inOld = false;
                    else
                        inNew = false;
                if (inNew)
                    set(bits, ordinal);
                if (inOld)
                    clear(bits, ordinal);
            }

        }

        // Recomputing first means minOrdinal and maxOrdinal already match value and extendedValue
        // when the change event fires.
        validateMinAndMaxOrdinal();
        fireValueChanged();
    }

    /**
     * Rebuilds minOrdinal and maxOrdinal as a bounding box: the min and max rows over the set
     * bits, the level of the first set bit as the lowest level, and the level of the highest bit
     * as the top level. With 10 rows and bits 13 and 25 this gives 13 and 25. With no bits set it
     * gives MAX_VALUE and -1.
     */
    protected void validateMinAndMaxOrdinal()
    {
        if (getTable() != null)
        {
            int rowCount = getTable().getRowCount();
            int minRow = 0x7fffffff;
            int maxRow = -1;
            int minLevel = 0x7fffffff;
            int maxLevel = -1;
            if (minRow > 0 || maxRow < rowCount - 1)
            {
                boolean foundValue = false;
                int valueLength = value.length();
                if (valueLength > 0)
                {
                    // BitSet.length() is the highest set bit plus one, so this is the level of the
                    // highest selected ordinal.
                    int level = (valueLength - 1) / rowCount;
                    if (level > maxLevel)
                        maxLevel = level;
                }
                // Stops once rows 0 and rowCount - 1 are both found. Only the first set bit, which
                // has the lowest index and so the lowest level, sets minLevel.
                for (int index = 0; index < valueLength && (minRow > 0 || maxRow < rowCount - 1); ++index)
                    if (value.get(index))
                    {
                        int row = index % rowCount;
                        if (row < minRow)
                            minRow = row;
                        if (row > maxRow)
                            maxRow = row;
                        if (!foundValue)
                        {
                            foundValue = true;
                            int level = index / rowCount;
                            if (level < minLevel)
                                minLevel = level;
                        }
                    }

                // The loop condition carries over, so this scan does nothing if the row bounds are
                // already full.
                boolean foundExtended = false;
                int extendedLength = extendedValue.length();
                if (extendedLength > 0)
                {
                    int level = (extendedLength - 1) / rowCount;
                    if (level > maxLevel)
                        maxLevel = level;
                }
                for (int index = 0; index < extendedLength && (minRow > 0 || maxRow < rowCount - 1); ++index)
                    if (extendedValue.get(index))
                    {
                        int row = index % rowCount;
                        if (row < minRow)
                            minRow = row;
                        if (row > maxRow)
                            maxRow = row;
                        if (!foundExtended)
                        {
                            foundExtended = true;
                            int level = index / rowCount;
                            if (level < minLevel)
                                minLevel = level;
                        }
                    }

            }
            minOrdinal = createOrdinal(minRow, minLevel);
            maxOrdinal = createOrdinal(maxRow, maxLevel);
        }
    }

}
