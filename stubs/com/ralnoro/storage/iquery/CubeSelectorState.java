// Stand-in for the OLAP server's selector features of a query: the totals of each axis, the member filters
// (a condition on a measure or on the label, per level), the simple calculated measures and the detail rows
// behind a cell. The data set BusinessQueryToOLAPDataSetAdapter keeps one in its CubeQuery and CubeResult
// reads it while it evaluates the query.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.iquery.CubeMetadata.Dimension;
import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;
import com.ralnoro.storage.olap.TupleElementType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The totals, member filters and calculated measures of one cube query.
 */
public class CubeSelectorState {
   /** Per axis (0 columns, 1 rows): whether a grand total is shown. */
   final boolean[] grandTotal = new boolean[2];
   /** Per axis: the dimensions with a subtotal after each of their members. */
   final List<Set<String>> subtotals = new ArrayList<Set<String>>();
   /** The member filters, applied in this order. */
   final List<MemberFilter> memberFilters = new ArrayList<MemberFilter>();
   /** The simple calculated measures, in the order they were added. */
   final List<SimpleCalculatedMeasure> calculatedMeasures = new ArrayList<SimpleCalculatedMeasure>();

   CubeSelectorState() {
      subtotals.add(new LinkedHashSet<String>());
      subtotals.add(new LinkedHashSet<String>());
   }

   // ---- totals -----------------------------------------------------------------------------------------

   /**
    * Returns the member lists of the axis tuples with the total tuples added: after the last tuple of each
    * member of a dimension with subtotals, a tuple with that member and the inner dimensions totalled; at the
    * end, with a grand total, one with every dimension totalled. The measures are never totalled: a total
    * tuple repeats for each shown measure.
    * @param axis 0 or 1
    * @param shown the shown members of each dimension of the axis, outermost first
    * @param tuples the member lists of the tuples without totals
    */
   List<List<Member>> addTotals(int axis, List<List<Member>> shown, List<List<Member>> tuples) {
      boolean anyMember = false;
      for (List<Member> members : shown) {
         anyMember |= !members.isEmpty() && members.get(0).getDimension().getType() != 2;
      }
      if (!anyMember || tuples.isEmpty()) {
         return tuples;
      }
      List<Member> subtotalMembers = totalMembers(shown, TupleElementType.SUBTOTAL);
      List<List<Member>> result = new ArrayList<List<Member>>();
      for (int t = 0; t < tuples.size(); t++) {
         List<Member> tuple = tuples.get(t);
         result.add(tuple);
         for (int i = shown.size() - 2; i >= 0; i--) {
            boolean last = t + 1 == tuples.size() || !tuples.get(t + 1).subList(0, i + 1).equals(tuple.subList(0, i + 1));
            if (last && tuple.get(i).getDimension().getType() != 2 && subtotals.get(axis).contains(tuple.get(i).getDimension().getName())
                && hasInnerMember(shown, i)) {
               crossTotals(shown, subtotalMembers, new ArrayList<Member>(tuple.subList(0, i + 1)), result);
            }
         }
      }
      if (grandTotal[axis]) {
         crossTotals(shown, totalMembers(shown, TupleElementType.TOTAL), new ArrayList<Member>(), result);
      }
      return result;
   }

   private static boolean hasInnerMember(List<List<Member>> shown, int index) {
      for (int i = index + 1; i < shown.size(); i++) {
         if (shown.get(i).get(0).getDimension().getType() != 2) {
            return true;
         }
      }
      return false;
   }

   /** One total member per non-measure dimension (null for the measures). */
   private static List<Member> totalMembers(List<List<Member>> shown, TupleElementType type) {
      List<Member> result = new ArrayList<Member>();
      for (List<Member> members : shown) {
         result.add(members.get(0).getDimension().getType() == 2 ? null : new TotalMember(members, type));
      }
      return result;
   }

   private static void crossTotals(List<List<Member>> shown, List<Member> totals, List<Member> prefix, List<List<Member>> result) {
      int i = prefix.size();
      if (i == shown.size()) {
         result.add(new ArrayList<Member>(prefix));
         return;
      }
      for (Member m : totals.get(i) != null ? java.util.Collections.singletonList(totals.get(i)) : shown.get(i)) {
         prefix.add(m);
         crossTotals(shown, totals, prefix, result);
         prefix.remove(prefix.size() - 1);
      }
   }

   /**
    * The total of a dimension: stands for the dimension's shown members that have no shown ancestor, so a cell
    * of it sums the facts under any of them.
    */
   static class TotalMember extends Member {
      final TupleElementType type;
      final List<Member> parts = new ArrayList<Member>();

      TotalMember(List<Member> shown, TupleElementType type) {
         super(type == TupleElementType.TOTAL ? "Total" : "Subtotal", uniqueName(shown.get(0).getDimension(), type), shown.get(0).getLevel());
         this.type = type;
         for (Member m : shown) {
            boolean top = true;
            for (Member p = m.getParent(); p != null; p = p.getParent()) {
               top &= !shown.contains(p);
            }
            if (top) {
               parts.add(m);
            }
         }
      }

      /** Returns the unique name of a dimension's total or subtotal: [Dim].[Total] or [Dim].[Subtotal]. */
      static String uniqueName(Dimension dimension, TupleElementType type) {
         return "[" + dimension.getName() + "].[" + (type == TupleElementType.TOTAL ? "Total" : "Subtotal") + "]";
      }

      /** Tells whether other lies under one of the members totalled. */
      public boolean isAncestorOrSelfOf(Member other) {
         for (Member m : parts) {
            if (m.isAncestorOrSelfOf(other)) {
               return true;
            }
         }
         return false;
      }
   }

   /**
    * Returns the member of a unique name in a basis tuple, or null for an unknown name. The name of a
    * dimension's total or subtotal ([Dim].[Total], [Dim].[Subtotal]) gives a total of the dimension's shown
    * members, as the axes' totals are.
    */
   static Member basisMember(String uniqueName, CubeMetadata metadata, CubeQuery query, List<Object[]> facts) {
      Member m = metadata.findMember(uniqueName);
      for (CubeQuery.DimensionState s : query.states.values()) {
         for (TupleElementType type : new TupleElementType[] {TupleElementType.TOTAL, TupleElementType.SUBTOTAL}) {
            if (m == null && s.dimension.getType() != 2 && TotalMember.uniqueName(s.dimension, type).equals(uniqueName)) {
               List<Member> shown = query.selectorState.filter(s.shownMembers(), query, facts);
               m = shown.isEmpty() ? null : new TotalMember(shown, type);
            }
         }
      }
      return m;
   }

   // ---- member filters ---------------------------------------------------------------------------------

   /**
    * Returns the shown members of a dimension that pass the member filters of its levels; the members under
    * a member left out go too.
    * @param shown the shown members
    * @param query the query (for the slicer members the measure values are computed with)
    * @param facts the facts
    */
   List<Member> filter(List<Member> shown, CubeQuery query, List<Object[]> facts) {
      if (memberFilters.isEmpty()) {
         return shown;
      }
      List<Member> context = new ArrayList<Member>();
      for (CubeQuery.DimensionState s : query.states.values()) {
         if (query.axisOf(s.dimension.getName()) < 0 && s.dimension.getType() != 2) {
            context.add(s.slicer);
         }
      }
      List<Member> result = new ArrayList<Member>();
      List<Member> dropped = new ArrayList<Member>();
      for (Member m : shown) {
         boolean keep = true;
         for (Member d : dropped) {
            keep &= !d.isAncestorOrSelfOf(m);
         }
         for (MemberFilter f : memberFilters) {
            if (keep && f.level == m.getLevel()) {
               List<Member> coordinates = new ArrayList<Member>(context);
               coordinates.add(m);
               keep = f.keeps(m, f.measure == null ? null : value(f.measure, coordinates, facts));
            }
         }
         if (keep) {
            result.add(m);
         }
         else {
            dropped.add(m);
         }
      }
      return result;
   }

   /** A condition the members of a level must meet to be shown. */
   public static class MemberFilter {
      final Level level;
      final Member measure;
      final String operator;
      final String value;
      final double number;

      MemberFilter(Level level, Member measure, String operator, String value) {
         this.level = level;
         this.measure = measure;
         this.operator = operator;
         this.value = value;
         this.number = measure == null ? 0 : Double.parseDouble(value);
      }

      /** Returns the unique name of the level filtered. */
      public String getUniqueLevelName() {
         return level.getUniqueName();
      }

      /** Returns the unique name of the measure compared, or null when the member label is compared. */
      public String getMeasureName() {
         return measure == null ? null : measure.getUniqueName();
      }

      /** Returns the operator: =, &lt;&gt;, &gt;, &gt;=, &lt;, &lt;= or contains. */
      public String getOperator() {
         return operator;
      }

      /** Returns the value compared with. */
      public String getValue() {
         return value;
      }

      boolean keeps(Member m, Double measureValue) {
         if (measure != null && measureValue == null) {
            return false;
         }
         if ("contains".equals(operator)) {
            return m.getLabel().toLowerCase().contains(value.toLowerCase());
         }
         int c = measure == null ? m.getLabel().compareToIgnoreCase(value) : Double.compare(measureValue.doubleValue(), number);
         return "=".equals(operator) ? c == 0 : "<>".equals(operator) ? c != 0 : ">".equals(operator) ? c > 0
            : ">=".equals(operator) ? c >= 0 : "<".equals(operator) ? c < 0 : c <= 0;
      }
   }

   // ---- values -----------------------------------------------------------------------------------------

   /**
    * Returns the value of a measure (stored or calculated) at the coordinates (members of other dimensions;
    * measures among them are ignored), or null when no fact matches or a division is by zero.
    */
   static Double value(Member measure, List<Member> coordinates, List<Object[]> facts) {
      if (measure instanceof SimpleCalculatedMeasure) {
         return ((SimpleCalculatedMeasure)measure).value(coordinates, facts);
      }
      if (measure instanceof CubePercentMeasure) {
         return ((CubePercentMeasure)measure).value(coordinates, facts);
      }
      double sum = 0;
      boolean any = false;
      for (Object[] fact : facts) {
         if (CubeResult.matches(fact, coordinates)) {
            sum += ((double[])fact[fact.length - 1])[measure.measureIndex];
            any = true;
         }
      }
      return any ? Double.valueOf(sum) : null;
   }

   // ---- detail rows ------------------------------------------------------------------------------------

   /**
    * Returns the facts under the coordinates as a table: one column per level (below "All") of each ordinary
    * dimension, holding the member labels, then one per stored measure, holding the formatted values.
    */
   static TableModel detailRows(CubeMetadata metadata, List<Member> coordinates, List<Object[]> facts) {
      List<String> columns = new ArrayList<String>();
      List<Member> measures = new ArrayList<Member>();
      for (Dimension d : metadata.getDimensionList()) {
         if (d.getType() == 2) {
            for (Member m : d.getHierarchy().levels.get(0).getMemberList()) {
               if (!(m instanceof SimpleCalculatedMeasure) && !(m instanceof CubePercentMeasure)) {
                  measures.add(m);
               }
            }
         }
         else {
            for (Level l : d.getHierarchy().levels.subList(1, d.getHierarchy().levels.size())) {
               columns.add(l.getLabel());
            }
         }
      }
      for (Member m : measures) {
         columns.add(m.getLabel());
      }
      DefaultTableModel model = new DefaultTableModel(columns.toArray(), 0) {
         public boolean isCellEditable(int row, int column) {
            return false;
         }
      };
      for (Object[] fact : facts) {
         if (CubeResult.matches(fact, coordinates)) {
            List<Object> row = new ArrayList<Object>();
            for (int i = 0; i < fact.length - 1; i++) {
               List<Object> path = new ArrayList<Object>();
               for (Member m = (Member)fact[i]; m.getParent() != null; m = m.getParent()) {
                  path.add(0, m.getLabel());
               }
               row.addAll(path);
            }
            for (Member m : measures) {
               row.add(m.format.format(((double[])fact[fact.length - 1])[m.measureIndex]));
            }
            model.addRow(row.toArray());
         }
      }
      return model;
   }
}
