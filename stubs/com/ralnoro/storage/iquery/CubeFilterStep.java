// Stand-in for the OLAP server's filter and rank steps: a condition on the tuples of one axis of an in-memory
// cube, by the values of the cells they meet along a basis tuple of the other axis (a value filter, or the
// top/bottom tuples by count, percent of the total, or running sum).
package com.ralnoro.storage.iquery;

import com.ralnoro.dataselectors.filterandrank.FilterOperatorEnum;
import com.ralnoro.dataselectors.filterandrank.RankOrderEnum;
import com.ralnoro.dataselectors.filterandrank.RankTypeEnum;
import com.ralnoro.storage.iquery.CubeMetadata.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A filter or rank step (immutable). Tuples whose cell has no value never pass. A rank keeps, in the axis'
 * order, the tuples that come first when ordered by value (largest first for TOP, smallest first for BOTTOM):
 * COUNT the first n (with ties: also those equal to the n-th); PERCENT the first ones until their running sum
 * reaches n percent of the sum of all; SUM the first ones until their running sum reaches n.
 */
public class CubeFilterStep {
   private final String[] basisNames;
   private final String basisLabel;
   private final FilterOperatorEnum operator;
   private final double number;
   private final RankOrderEnum order;
   private final int rankValue;
   private final boolean includeTies;
   private final RankTypeEnum rankType;

   private CubeFilterStep(String[] basisNames, String basisLabel, FilterOperatorEnum operator, double number,
                          RankOrderEnum order, int rankValue, boolean includeTies, RankTypeEnum rankType) {
      this.basisNames = basisNames.clone();
      this.basisLabel = basisLabel;
      this.operator = operator;
      this.number = number;
      this.order = order;
      this.rankValue = rankValue;
      this.includeTies = includeTies;
      this.rankType = rankType;
   }

   /**
    * Makes a value filter: the tuples whose value compares with the number as the operator says pass.
    * @param basisNames the unique member names of the basis tuple of the other axis
    * @param basisLabel the text of the basis tuple
    */
   public static CubeFilterStep filter(String[] basisNames, String basisLabel, FilterOperatorEnum operator, double number) {
      return new CubeFilterStep(basisNames, basisLabel, operator, number, null, 0, false, null);
   }

   /**
    * Makes a rank.
    * @param basisNames the unique member names of the basis tuple of the other axis
    * @param basisLabel the text of the basis tuple
    * @param value the count, percentage or sum
    * @param includeTies for COUNT, keep the tuples tied with the last one kept
    */
   public static CubeFilterStep rank(String[] basisNames, String basisLabel, RankOrderEnum order, int value,
                                     boolean includeTies, RankTypeEnum type) {
      return new CubeFilterStep(basisNames, basisLabel, null, 0, order, value, includeTies, type);
   }

   /** Returns the unique member names of the basis tuple. */
   public String[] getBasisNames() {
      return basisNames.clone();
   }

   /** Returns the text of the basis tuple. */
   public String getBasisLabel() {
      return basisLabel;
   }

   /** Returns the operator of a value filter, null for a rank. */
   public FilterOperatorEnum getOperator() {
      return operator;
   }

   /** Returns the number of a value filter. */
   public double getNumber() {
      return number;
   }

   /** Returns the order of a rank, null for a value filter. */
   public RankOrderEnum getOrder() {
      return order;
   }

   /** Returns the count, percentage or sum of a rank. */
   public int getRankValue() {
      return rankValue;
   }

   /** Tells whether a COUNT rank keeps ties. */
   public boolean isIncludeTies() {
      return includeTies;
   }

   /** Returns the type of a rank. */
   public RankTypeEnum getRankType() {
      return rankType;
   }

   /** Returns the tuples that pass, in their order. */
   List<List<Member>> select(List<List<Member>> tuples, final CubeCells.Values values) {
      List<List<Member>> valued = new ArrayList<List<Member>>();
      for (List<Member> t : tuples) {
         if (values.of(t) != null) {
            valued.add(t);
         }
      }
      Set<List<Member>> kept = new HashSet<List<Member>>();
      if (operator != null) {
         for (List<Member> t : valued) {
            if (passes(values.of(t).doubleValue())) {
               kept.add(t);
            }
         }
      }
      else {
         Collections.sort(valued, new Comparator<List<Member>>() {
            public int compare(List<Member> x, List<Member> y) {
               return CubeCells.compare(values.of(x), values.of(y), order == RankOrderEnum.BOTTOM);
            }
         });
         double total = 0;
         for (List<Member> t : valued) {
            total += values.of(t).doubleValue();
         }
         double limit = rankType == RankTypeEnum.PERCENT ? total * rankValue / 100 : rankValue;
         double running = 0;
         for (int i = 0; i < valued.size(); i++) {
            double v = values.of(valued.get(i)).doubleValue();
            boolean keep = rankType == RankTypeEnum.COUNT
               ? i < rankValue || (includeTies && i > 0 && v == values.of(valued.get(rankValue - 1)).doubleValue())
               : running < limit;
            if (!keep) {
               break;
            }
            kept.add(valued.get(i));
            running += v;
         }
      }
      List<List<Member>> result = new ArrayList<List<Member>>();
      for (List<Member> t : tuples) {
         if (kept.contains(t)) {
            result.add(t);
         }
      }
      return result;
   }

   private boolean passes(double v) {
      switch (operator) {
         case EQUAL: return v == number;
         case NOT_EQUAL: return v != number;
         case GREATER: return v > number;
         case GREATER_OR_EQUAL: return v >= number;
         case LESS: return v < number;
         default: return v <= number;
      }
   }
}
