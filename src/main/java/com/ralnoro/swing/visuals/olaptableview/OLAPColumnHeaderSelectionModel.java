/*
 * Maps selections on a multi-row OLAP column header into a BitSet of cell ordinals, each packing a
 * header level and a column (level = ordinal / column count, column = ordinal % column count).
 * getMinColumn and getMaxColumn widen a header cell to the column coordinates of the tuple element
 * covering it, and getMaxLevel lifts a level to the top of the element that spans it.
 * changeSelection turns an anchor/lead pair and an inverse anchor/lead pair into level and column
 * ranges with these helpers, then walks the levels setting and clearing bits. Integer.MAX_VALUE
 * and -1 are sentinels that every helper returns unchanged.
 */
package com.ralnoro.swing.visuals.olaptableview;

import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.swing.visuals.tableview.CellSelectionModel;

import java.util.BitSet;

public class OLAPColumnHeaderSelectionModel extends CellSelectionModel
{
  /**
   * Builds a model with no table, so the helpers below fall back to returning their input or 0.
   */
  public OLAPColumnHeaderSelectionModel()
  {
    this(null);
  }
  
  public OLAPColumnHeaderSelectionModel(OLAPTableView tableView)
  {
    super(tableView);
  }

  /**
   * Returns the first column coordinate of the tuple element under the given ordinal. With no
   * table, or a header that is not an OLAPColumnHeader, the ordinal itself is returned.
   */
  protected int getMinColumn(int ordinal)
  {
    if (ordinal == Integer.MAX_VALUE)	return Integer.MAX_VALUE;
    else if (ordinal == -1)	return -1;
    
    if (getTable() != null) 
    {
      int minColumn = 0, maxColumn = 0;
      int columnCount = getTable().getColumnCount();
  
      // The remainder is the column and the quotient the level counted from the bottom header row,
      // e.g. 10 columns and ordinal 23 give column 3, level 2.
      int column = ordinal % columnCount;
  
      if (getTable() instanceof OLAPTableView && ((OLAPTableView)getTable()).getTableHeader() instanceof OLAPColumnHeader)
      {
        minColumn = 0;
  	    maxColumn = 1;
        OLAPColumnHeader header = (OLAPColumnHeader)((OLAPTableView)getTable()).getTableHeader();


        int maxLevelCount;
        try
        {
          maxLevelCount = header.getMaxLevelCount();
        
          TupleElementInterface []tupleElements = header.getTupleElementsForCoordinate(column);
          // Levels in ordinals count upward from the innermost row, while the header indexes from
          // the top, hence maxLevelCount - 1 - level; with 4 levels, level 0 is header row 3.
          TupleElementInterface tupleElement = header.getTupleElementAt(column, maxLevelCount - 1 - ordinal / columnCount);
          minColumn = tupleElement.getMinimumCoordinate();
        }
        catch (OLAPException oe)
        {
          // If the header cannot resolve the element, the raw ordinal is used as the column.
          minColumn = ordinal;
        }
        finally
        {
          maxColumn = minColumn;
        }
      }
      else
      {
        minColumn = ordinal;
        maxColumn = minColumn;
      }
      
      return minColumn;
    }
    else return ordinal;
  }
  /**
   * Mirror of getMinColumn that returns the last column coordinate covered by the tuple element at
   * the ordinal's cell.
   */
  protected int getMaxColumn(int ordinal)
  {
    if (ordinal == Integer.MAX_VALUE)	return Integer.MAX_VALUE;
    else if (ordinal == -1)	return -1;

    if (getTable() != null) 
    {
      int minColumn = 0, maxColumn = 0;
      int columnCount = getTable().getColumnCount();
  
      int column = ordinal % columnCount;
  
      if (getTable() instanceof OLAPTableView && ((OLAPTableView)getTable()).getTableHeader() instanceof OLAPColumnHeader)
      {
        minColumn = 0;
  	    maxColumn = 1;
        OLAPColumnHeader header = (OLAPColumnHeader)((OLAPTableView)getTable()).getTableHeader();


        int maxLevelCount;
        try
        {
          maxLevelCount = header.getMaxLevelCount();
        
          TupleElementInterface []tupleElements = header.getTupleElementsForCoordinate(column);
          TupleElementInterface tupleElement = header.getTupleElementAt(column, maxLevelCount - 1 - ordinal / columnCount);
          maxColumn = tupleElement.getMaximumCoordinate();
        }
        catch (OLAPException oe)
        {
          maxColumn = ordinal;
        }
        finally
        {
          minColumn = maxColumn;
        }
      }
      else
      {
        minColumn = ordinal;
        maxColumn = minColumn;
      }
      
      return maxColumn;
    }
    else return ordinal;
  }
  
  /**
   * Every real ordinal starts its level range at the bottom row, so only the sentinels differ from
   * 0.
   */
  protected int getMinLevel(int ordinal)	
  {
    if (ordinal == Integer.MAX_VALUE)	return Integer.MAX_VALUE;
    else if (ordinal == -1)	return -1;
    else return 0;
  }
  /**
   * Returns the highest level taken by the tuple element covering the ordinal's cell, so a click
   * on a tall element selects all of its rows; with no table it returns 0.
   */
  protected int getMaxLevel(int ordinal)
  {
    if (ordinal == Integer.MAX_VALUE)	return Integer.MAX_VALUE;
    else if (ordinal == -1)	return -1;

    if (getTable() != null) 
    {
      int minLevel = 0, maxLevel = 0;
      int columnCount = getTable().getColumnCount();
  
      if (getTable() instanceof OLAPTableView && ((OLAPTableView)getTable()).getTableHeader() instanceof OLAPColumnHeader)
      {
        minLevel = 0;
  	    maxLevel = 1;
        OLAPColumnHeader header = (OLAPColumnHeader)((OLAPTableView)getTable()).getTableHeader();


        int maxLevelCount;
        maxLevelCount = header.getMaxLevelCount();
        maxLevel = ordinal / columnCount;
        int column = ordinal % columnCount;
        
        // When the column has as many levels as the header, each element spans one row and the
        // decoded level is already the answer.
        if (maxLevelCount != header.getLevelCount(column))
        {
          TupleElementInterface []tupleElements = header.getTupleElementsForCoordinate(column);
          int asmLevel = 0;
          // Accumulate spans from the innermost element until the level is covered
          for (int i = tupleElements.length-1; i >= 0; i--)
          {
            try
            {          
              asmLevel += tupleElements[i].getSpan();
              if (asmLevel > maxLevel)
              {
                // Spans add up from the innermost element; with spans [2, 1] (outer, inner), level
                // 0 stops at 1 and returns 0, while level 1 reaches 3 and returns 2, the top row
                // of the outer element. An element that throws adds nothing.
                return asmLevel - 1;
              }
            }
            catch (OLAPException oe) { }
          }
        }
      }
      
      // Also reached when no span sum passes the level, leaving the decoded level.
      return maxLevel;
    }
    else return 0;
  }

  /**
   * Clears the cells spanned by anchor..lead and sets those spanned by inverseAnchor..inverseLead
   * across levels, then notifies listeners once.
   */
  protected void changeSelection(BitSet bitSet, int anchor, int lead, int inverseAnchor, int inverseLead, boolean selected)
  {
    int minColumn = 0, maxColumn = 0;
    int minLevel = 0, maxLevel = 0;

    int columnCount = 0, levelCount = 1;
    if (getTable() != null) 
    {
      columnCount = getTable().getColumnCount();
      if (getTable() instanceof OLAPTableView && ((OLAPTableView)getTable()).getTableHeader() instanceof OLAPColumnHeader)
      {
        OLAPColumnHeader header = (OLAPColumnHeader)((OLAPTableView)getTable()).getTableHeader();
        levelCount = header.getMaxLevelCount();
      }
    }
    minLevel = getMinLevel(anchor);
    maxLevel = getMaxLevel(anchor);
    
    // A lead of -1 marks an empty range, so the level range is emptied before merging with the
    // lead's levels.
    if (lead == -1)
      maxLevel = minLevel = -1;
    
    minLevel = Math.min(minLevel, getMinLevel(lead));
    maxLevel = Math.max(maxLevel, getMaxLevel(lead));
    
    // A MAX_VALUE level is clamped to the header's top level.
    if (maxLevel == Integer.MAX_VALUE)
      maxLevel = levelCount - 1;
    
    // Anchor and lead become plain column indices; their levels now live in minLevel/maxLevel.
    anchor = (anchor == Integer.MAX_VALUE) ? anchor : (anchor % columnCount);
    lead = (lead == -1) ? lead : (lead % columnCount);
    
    // Columns are widened at the top selected level, where elements span the widest ranges, and
    // that column range is reused for every lower level.
    final int maxLevelCount = Math.min(levelCount - 1, maxLevel);
        
    int anchorOrdinal = createOrdinal(maxLevelCount, anchor);
    int leadOrdinal = createOrdinal(maxLevelCount, lead);
        
    minColumn = getMinColumn(anchorOrdinal);
    minColumn = Math.min(minColumn, getMinColumn(leadOrdinal));
    maxColumn = getMaxColumn(anchorOrdinal);
    maxColumn = Math.max(maxColumn, getMaxColumn(leadOrdinal));

    // Sentinel results fall back to the plain anchor or lead column.
    if (minColumn == -1) minColumn = anchor;
    if (maxColumn == Integer.MAX_VALUE) maxColumn = lead;


    // Same derivation for the inverse range that is set rather than cleared.
    int inverseMaxLevel = 0, inverseMinLevel = 0;
    inverseMinLevel = getMinLevel(inverseAnchor);
    inverseMaxLevel = getMaxLevel(inverseAnchor);
    
    if (inverseLead == -1)
      inverseMinLevel = inverseMaxLevel = -1;

    inverseMinLevel = Math.min(inverseMinLevel, getMinLevel(inverseLead));
    inverseMaxLevel = Math.max(inverseMaxLevel, getMaxLevel(inverseLead));
    
    if (inverseMaxLevel == Integer.MAX_VALUE)
      inverseMaxLevel = levelCount - 1;

    inverseAnchor = (inverseAnchor == Integer.MAX_VALUE) ? inverseAnchor : (inverseAnchor % columnCount);
    inverseLead = (inverseLead == -1) ? inverseLead : (inverseLead % columnCount);
    
    final int inverseMaxLevelCount = Math.min(levelCount - 1, inverseMaxLevel);

    int inverseAnchorOrdinal = createOrdinal(inverseMaxLevelCount, inverseAnchor);
    int inverseLeadOrdinal = createOrdinal(inverseMaxLevelCount, inverseLead);
        
    int inverseMinColumn = getMinColumn(inverseAnchorOrdinal);
    inverseMinColumn = Math.min(inverseMinColumn, getMinColumn(inverseLeadOrdinal));
    int inverseMaxColumn = getMaxColumn(inverseAnchorOrdinal);
    inverseMaxColumn = Math.max(inverseMaxColumn, getMaxColumn(inverseLeadOrdinal));

    if (inverseMinColumn == -1) inverseMinColumn = inverseAnchor;
    if (inverseMaxColumn == Integer.MAX_VALUE) inverseMaxColumn = inverseLead;


    // Per level, clear the first range and set the second one
    int minOrdinal = Integer.MAX_VALUE;
    int maxOrdinal = -1;
    int minInverseOrdinal = Integer.MAX_VALUE;
    int maxInverseOrdinal = -1;
    int maxAllLevelCount = Math.max(maxLevelCount, inverseMaxLevelCount);
    for (int level = 0; level <= maxAllLevelCount; level++)
    {
      // Above a range's top level that range is emptied, and it stays empty for all higher levels
      // since the loop only climbs.
      if (level > maxLevelCount)
      {
        minColumn = minOrdinal = Integer.MAX_VALUE;
        maxColumn = maxOrdinal = -1;
      }
      if (level > inverseMaxLevelCount)
      {
        inverseMinColumn = minInverseOrdinal = Integer.MAX_VALUE;
        inverseMaxColumn = maxInverseOrdinal = -1;
      }
        
      if (minColumn != Integer.MAX_VALUE) 
      {
        minOrdinal = createOrdinal(level, minColumn);
      }
      if (maxColumn != -1)
      {
        maxOrdinal = createOrdinal(level, maxColumn);
      }
      if (inverseMinColumn != Integer.MAX_VALUE) 
      {
        minInverseOrdinal = createOrdinal(level, inverseMinColumn);
      }
      if (inverseMaxColumn != -1)
      {
        maxInverseOrdinal = createOrdinal(level, inverseMaxColumn);
      }

      // The scan covers the union of both ranges on this level; each ordinal is tested against
      // each range with the inherited contains.
      int min = Math.min(minInverseOrdinal, minOrdinal);
      int max = Math.max(maxInverseOrdinal, maxOrdinal);        
      for (int columnOrdinal = min; columnOrdinal <= max; columnOrdinal++)
      {
        boolean isSelectedDeselected = contains(minOrdinal, maxOrdinal, columnOrdinal);
        boolean isDeselectedSelected = contains(minInverseOrdinal, maxInverseOrdinal, columnOrdinal);

        // Where both ranges cover a cell, selected decides the outcome: true keeps only the set,
        // false keeps only the clear.
        if (isDeselectedSelected && isSelectedDeselected)
        {          
          if (selected)
            isSelectedDeselected = false;
          else
            isDeselectedSelected = false;
        }
          
        if (isDeselectedSelected)
        {
          set(bitSet, columnOrdinal);
        }
        if (isSelectedDeselected)
        {
          clear(bitSet, columnOrdinal);
        }
      }
    }        
    
    // Run once after all levels are written, so listeners see one change per call.
    validateMinAndMaxOrdinal();
    fireValueChanged();
  }
}
