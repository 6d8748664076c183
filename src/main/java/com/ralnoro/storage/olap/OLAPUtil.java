package com.ralnoro.storage.olap;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over OLAP results: cell ordinals and the header cells of a level.
 */
public class OLAPUtil {
   private OLAPUtil() {
   }

   /**
    * Returns the ordinal of the cell at the given coordinates, one per axis in axis-number order
    * ({column} or {column, row}): coordinate i is weighted by the tuple counts of the axes before it,
    * so {column, row} gives column + row * (number of column tuples). A missing axis counts as one tuple.
    *
    * @param metadata the shape of the result
    * @param coordinates the tuple index on each axis
    * @return the cell ordinal
    * @exception OLAPException if the axes cannot be read
    */
   public static int calculateCellOrdinal(ResultSetMetadataInterface metadata, int[] coordinates) throws OLAPException {
      int ordinal = 0;
      int weight = 1;
      for (int i = 0; i < coordinates.length; i++) {
         ordinal += coordinates[i] * weight;
         if (i + 1 < coordinates.length) {
            AxisInterface[] axes = metadata.getAxes(i, 1);
            if (axes.length > 0) {
               weight *= axes[0].getTupleCount();
            }
         }
      }
      return ordinal;
   }

   /**
    * Returns the elements that cover the header position <code>headerLevel</code>, each distinct header cell once.
    *
    * @param headerLevel the header position (0 = outermost)
    * @param tuples the tuples of an axis
    * @return the elements
    * @exception OLAPException if the tuples cannot be read
    */
   public static TupleElementInterface[] getTupleElementsForLevel(int headerLevel, TupleInterface[] tuples) throws OLAPException {
      return getTupleElementsForLevel(headerLevel, tuples, false, -1);
   }

   /**
    * Returns the elements that cover the header position <code>headerLevel</code>: in each tuple, the element
    * whose span (the spans of the elements before it summed) reaches that position.
    *
    * @param headerLevel the header position (0 = outermost)
    * @param tuples the tuples of an axis
    * @param onePerTuple true for one entry per tuple (index = position in <code>tuples</code>, null where no
    *        element covers the position); false for each distinct header cell once
    * @param limit the largest number of entries returned, -1 for no limit
    * @return the elements
    * @exception OLAPException if the tuples cannot be read
    */
   public static TupleElementInterface[] getTupleElementsForLevel(int headerLevel, TupleInterface[] tuples, boolean onePerTuple, int limit) throws OLAPException {
      List result = new ArrayList();
      TupleElementInterface last = null;
      for (int t = 0; t < tuples.length && (limit < 0 || result.size() < limit); t++) {
         TupleElementInterface found = null;
         int position = 0;
         for (int i = 0; i < tuples[t].getTupleDepth(); i++) {
            TupleElementInterface element = tuples[t].getElement(i);
            position += element.getSpan();
            if (headerLevel < position) {
               found = element;
               break;
            }
         }
         if (onePerTuple) {
            result.add(found);
         }
         else if (found != null && !(last != null && sameCell(last, found))) {
            result.add(found);
            last = found;
         }
      }
      return (TupleElementInterface[])result.toArray(new TupleElementInterface[result.size()]);
   }

   private static boolean sameCell(TupleElementInterface a, TupleElementInterface b) throws OLAPException {
      return a.getTupleElementIndex() == b.getTupleElementIndex()
         && a.getMinimumCoordinate() == b.getMinimumCoordinate()
         && a.getMaximumCoordinate() == b.getMaximumCoordinate();
   }

   /**
    * Tells whether the level is the "All" level of its hierarchy.
    *
    * @param level the level, may be null
    * @return true for an "All" level
    * @exception OLAPException if the level cannot be read
    */
   public static boolean isAllLevel(LevelInterface level) throws OLAPException {
      return level != null && level.isAllLevel();
   }
}
