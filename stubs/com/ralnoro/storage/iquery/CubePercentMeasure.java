// Stand-in for the OLAP server's "percent of" calculated measures: a measure of an in-memory cube whose cells
// are a measure's value as a percentage of a total (column, row, grand) or of the subtotal of a level.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A calculated measure: the numerator measure's value in a cell as a percentage of the denominator's value.
 * Denominators: {@link #COLUMN_TOTAL} (the cell's column over all rows), {@link #ROW_TOTAL} (its row over all
 * columns), {@link #GRAND_TOTAL} (all rows and columns), or {@link #SUBTOTAL} of a level (the cell with its member
 * of the level's dimension replaced by that member's ancestor on the level). The slicer is kept in every denominator.
 */
public class CubePercentMeasure extends Member {
   /** Denominator type: the subtotal of a level. */
   public static final int SUBTOTAL = 0;
   /** Denominator type: the total of the cell's column. */
   public static final int COLUMN_TOTAL = 1;
   /** Denominator type: the total of the cell's row. */
   public static final int ROW_TOTAL = 2;
   /** Denominator type: the total of all rows and columns. */
   public static final int GRAND_TOTAL = 3;

   private final Member numerator;
   private final int denominatorType;
   private final Level subtotalLevel;
   private final CubeQuery query;

   CubePercentMeasure(Level measuresLevel, String label, Member numerator, int denominatorType, Level subtotalLevel, CubeQuery query) {
      super(measuresLevel, null, label);
      this.query = query;
      this.numerator = numerator;
      this.denominatorType = denominatorType;
      this.subtotalLevel = subtotalLevel;
      this.format = new DecimalFormat("0.0'%'");
   }

   /** Returns the numerator measure. */
   public Member getNumerator() {
      return numerator;
   }

   /** Returns the denominator type: SUBTOTAL, COLUMN_TOTAL, ROW_TOTAL or GRAND_TOTAL. */
   public int getDenominatorType() {
      return denominatorType;
   }

   /** Returns the level of a SUBTOTAL denominator, else null. */
   public Level getSubtotalLevel() {
      return subtotalLevel;
   }

   /**
    * Returns the cell's percentage (0..100 for parts of a positive whole, as shown, so that filters and ranks
    * compare with the number the user sees), or null without numerator facts or with a missing or zero denominator.
    * @param coordinates the cell's members; those of dimensions on the columns or rows count as its column or row
    */
   Double value(List<Member> coordinates, List<Object[]> facts) {
      Double top = CubeSelectorState.value(numerator, coordinates, facts);
      List<Member> denominator = new ArrayList<Member>();
      for (Member m : coordinates) {
         int axis = query.axisOf(m.getDimension().getName());
         if (denominatorType == SUBTOTAL && m.getDimension() == subtotalLevel.getHierarchy().getDimension()) {
            while (m != null && m.getLevel().getDepth() > subtotalLevel.getDepth()) {
               m = m.getParent();
            }
            if (m == null || m.getLevel() != subtotalLevel) {
               return null;
            }
         }
         if (denominatorType == SUBTOTAL || axis < 0 || (denominatorType == COLUMN_TOTAL && axis == 0)
               || (denominatorType == ROW_TOTAL && axis == 1)) {
            denominator.add(m);
         }
      }
      Double bottom = CubeSelectorState.value(numerator, denominator, facts);
      if (top == null || bottom == null || bottom.doubleValue() == 0) {
         return null;
      }
      return Double.valueOf(100 * top.doubleValue() / bottom.doubleValue());
   }
}
