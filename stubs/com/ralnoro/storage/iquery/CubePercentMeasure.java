// Stand-in for the OLAP server's "percent of" calculated measures: a measure of an in-memory cube whose cells
// are a base measure's value as a percentage of a total (column, row, grand) or of the subtotal of a level.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A calculated measure: the numerator measure's value in a cell divided by the denominator's value, shown
 * as a percentage. Denominators: {@link #COLUMN_TOTAL} (the cell's column over all rows), {@link #ROW_TOTAL}
 * (its row over all columns), {@link #GRAND_TOTAL} (all rows and columns), or {@link #SUBTOTAL} of a level
 * (the cell with its member of the level's dimension replaced by that member's ancestor on the level).
 * The slicer is kept in every denominator.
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

   CubePercentMeasure(Level measuresLevel, String label, Member numerator, int denominatorType, Level subtotalLevel) {
      super(measuresLevel, null, label);
      this.numerator = numerator;
      this.denominatorType = denominatorType;
      this.subtotalLevel = subtotalLevel;
      this.format = new DecimalFormat("0.0%");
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

   /** Returns the cell's ratio, or null without numerator facts or with a missing or zero denominator. */
   Double value(List<Object[]> facts, List<Member> columns, List<Member> rows, List<Member> slicer) {
      List<Member> all = new ArrayList<Member>(columns);
      all.addAll(rows);
      all.addAll(slicer);
      Double top = CubeCells.sum(facts, all, numerator);
      List<Member> coordinates = new ArrayList<Member>(slicer);
      if (denominatorType == SUBTOTAL) {
         coordinates = new ArrayList<Member>();
         for (Member m : all) {
            if (m.getDimension() == subtotalLevel.getHierarchy().getDimension()) {
               while (m != null && m.getLevel().getDepth() > subtotalLevel.getDepth()) {
                  m = m.getParent();
               }
               if (m == null || m.getLevel() != subtotalLevel) {
                  return null;
               }
            }
            coordinates.add(m);
         }
      }
      else if (denominatorType == COLUMN_TOTAL) {
         coordinates.addAll(columns);
      }
      else if (denominatorType == ROW_TOTAL) {
         coordinates.addAll(rows);
      }
      Double bottom = CubeCells.sum(facts, coordinates, numerator);
      if (top == null || bottom == null || bottom.doubleValue() == 0) {
         return null;
      }
      return Double.valueOf(top.doubleValue() / bottom.doubleValue());
   }
}
