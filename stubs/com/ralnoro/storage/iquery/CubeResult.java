// Stand-in for the OLAP server's query result: the axes, tuples and cells that an in-memory cube computes
// from its query state (CubeQuery) and its facts. Cells are sums of the matching facts.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.iquery.CubeMetadata.Dimension;
import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.ResultSetMetadataInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleElementType;
import com.ralnoro.storage.olap.TupleInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.function.UnaryOperator;

/**
 * One evaluation of a cube query. Axes: 0 = columns, 1 = rows (present when a dimension is on them),
 * -1 = slicer (present when a dimension is on neither). Cell ordinal = column + row * column tuple count.
 */
public class CubeResult implements ResultSetMetadataInterface {
   private final List<Axis> axes = new ArrayList<Axis>();
   private final Axis[] byNumber = new Axis[3];
   private final List<Object[]> facts;
   private final Object[] formatted;

   CubeResult(CubeMetadata metadata, CubeQuery query, List<Object[]> facts) {
      this.facts = facts;
      for (int a = 0; a < 2; a++) {
         List<String> names = query.axes.get(a);
         if (!names.isEmpty()) {
            List<List<Member>> shown = new ArrayList<List<Member>>();
            for (String name : names) {
               shown.add(query.selectorState.filter(query.states.get(name).shownMembers(), query, facts));
            }
            add(new Axis(a, shown, cellOrder(query, a, shown), filterStep(query, metadata, a), query.selectorState));
         }
      }
      List<List<Member>> slicer = new ArrayList<List<Member>>();
      for (CubeQuery.DimensionState s : query.states.values()) {
         if (query.axisOf(s.dimension.getName()) < 0) {
            List<Member> one = new ArrayList<Member>();
            one.add(s.slicer);
            slicer.add(one);
         }
      }
      if (!slicer.isEmpty()) {
         add(new Axis(-1, slicer));
      }
      int cols = byNumber[1] != null ? byNumber[1].tuples.size() : 1;
      int rows = byNumber[2] != null ? byNumber[2].tuples.size() : 1;
      formatted = new Object[cols * rows];
   }

   private void add(Axis axis) {
      axes.add(axis);
      byNumber[axis.number + 1] = axis;
   }

   /** Returns every axis for count -1, else those numbered startAxisNumber .. startAxisNumber + count - 1. */
   public AxisInterface[] getAxes(int startAxisNumber, int count) {
      List<Axis> result = new ArrayList<Axis>();
      for (Axis a : axes) {
         if (count < 0 || (a.number >= startAxisNumber && a.number < startAxisNumber + count)) {
            result.add(a);
         }
      }
      return result.toArray(new AxisInterface[result.size()]);
   }

   /** Returns the axis of that number (0, 1, -1), or null. */
   public Axis getAxis(int number) {
      return byNumber[number + 1];
   }

   int getCellCount() {
      return formatted.length;
   }

   /** Returns the formatted value of the cell: the sum of the matching facts of its measure, "" if none match. */
   Object getFormattedCell(int ordinal) {
      if (formatted[ordinal] == null) {
         int cols = byNumber[1] != null ? byNumber[1].tuples.size() : 1;
         List<Member> coordinates = new ArrayList<Member>();
         if (byNumber[1] != null) {
            coordinates.addAll(byNumber[1].tuples.get(ordinal % cols).members);
         }
         if (byNumber[2] != null) {
            coordinates.addAll(byNumber[2].tuples.get(ordinal / cols).members);
         }
         if (byNumber[0] != null) {
            coordinates.addAll(byNumber[0].tuples.get(0).members);
         }
         Member measure = null;
         for (Member m : coordinates) {
            if (m.getDimension().getType() == 2) {
               measure = m;
            }
         }
         if (measure instanceof SimpleCalculatedMeasure || measure instanceof CubePercentMeasure) {
            Double value = CubeSelectorState.value(measure, coordinates, facts);
            return formatted[ordinal] = value == null ? "" : measure.format.format(value);
         }
         double sum = 0;
         boolean any = false;
         for (Object[] fact : facts) {
            if (matches(fact, coordinates)) {
               sum += ((double[])fact[fact.length - 1])[measure.measureIndex];
               any = true;
            }
         }
         formatted[ordinal] = any ? measure.format.format(sum) : "";
      }
      return formatted[ordinal];
   }

   static boolean matches(Object[] fact, List<Member> coordinates) {
      for (Member m : coordinates) {
         if (m.getDimension().getType() != 2) {
            boolean found = false;
            for (int i = 0; i < fact.length - 1 && !found; i++) {
               Member leaf = (Member)fact[i];
               if (leaf.getDimension() == m.getDimension()) {
                  found = m.isAncestorOrSelfOf(leaf);
                  if (!found) {
                     return false;
                  }
               }
            }
         }
      }
      return true;
   }

   // ---- sorting an axis by cell values (the OLAP table view's sort actions) ------------------------------

   /**
    * Returns the order of axis a's tuples by the cells they meet along the sorted-by tuple of the other axis
    * (the query's CellSort of the axis), or null when the axis is not sorted. A cell is summed over the tuple's
    * members, the basis members and the slicer members, for the measure among them (else the first shown one);
    * cells without facts come last in both directions.
    */
   private Comparator<List<Member>> cellOrder(CubeQuery query, int a, List<List<Member>> shown) {
      final CubeQuery.CellSort sort = query.cellSorts[a];
      if (sort == null) {
         return null;
      }
      final CubeCells.Values values = new CubeCells.Values(query, facts, sort.basis);
      if (sort.hierarchical) {
         return CubeCells.hierarchical(values, shown, sort.ascending);
      }
      return new Comparator<List<Member>>() {
         public int compare(List<Member> x, List<Member> y) {
            return CubeCells.compare(values.of(x), values.of(y), sort.ascending);
         }
      };
   }

   /** Returns the selection of axis a's tuples by the query's filter or rank step of the axis, or null. */
   private UnaryOperator<List<List<Member>>> filterStep(CubeQuery query, CubeMetadata metadata, int a) {
      final CubeFilterStep step = query.filterSteps[a];
      if (step == null) {
         return null;
      }
      List<Member> basis = new ArrayList<Member>();
      for (String name : step.getBasisNames()) {
         basis.add(CubeSelectorState.basisMember(name, metadata, query, facts));
      }
      final CubeCells.Values values = new CubeCells.Values(query, facts, basis);
      return tuples -> step.select(tuples, values);
   }

   /** An axis: the cross product of the shown members of its dimensions, outermost dimension first. */
   public static class Axis implements AxisInterface {
      final int number;
      final List<Tuple> tuples = new ArrayList<Tuple>();
      final List<String> headers = new ArrayList<String>();
      final List<String> dimensionNames = new ArrayList<String>();
      final List<String> hierarchyNames = new ArrayList<String>();
      final List<String> levelNames = new ArrayList<String>();
      /** Per dimension: the level depths shown, ascending; one header position each. */
      final List<List<Integer>> depths = new ArrayList<List<Integer>>();

      Axis(int number, List<List<Member>> shown) {
         this(number, shown, null, null, null);
      }

      Axis(int number, List<List<Member>> shown, Comparator<List<Member>> order, UnaryOperator<List<List<Member>>> select,
           CubeSelectorState selectorState) {
         this.number = number;
         for (List<Member> members : shown) {
            TreeSet<Integer> set = new TreeSet<Integer>();
            for (Member m : members) {
               set.add(m.getLevel().getDepth());
            }
            List<Integer> list = new ArrayList<Integer>(set);
            depths.add(list);
            if (members.isEmpty()) {
               continue;
            }
            Dimension d = members.get(0).getDimension();
            for (Integer depth : list) {
               Level l = d.getHierarchy().levels.get(depth);
               headers.add(l.getLabel());
               dimensionNames.add(d.getName());
               hierarchyNames.add(d.getHierarchy().getUniqueName());
               levelNames.add(l.getUniqueName());
            }
         }
         cross(shown, 0, new ArrayList<Member>());
         if (order != null) {
            reorder(order);
         }
         if (select != null) {
            select(select);
         }
         if (selectorState != null) {
            addTotals(selectorState, shown);
         }
         for (int t = 0; t < tuples.size(); t++) {
            Tuple tuple = tuples.get(t);
            for (int i = 0; i < tuple.elements.length; i++) {
               int min = t;
               while (min > 0 && samePrefix(tuples.get(min - 1), tuple, i)) {
                  min--;
               }
               int max = t;
               while (max + 1 < tuples.size() && samePrefix(tuples.get(max + 1), tuple, i)) {
                  max++;
               }
               tuple.elements[i] = new Element(tuple, i, depths.get(i), min, max);
            }
         }
      }

      private void cross(List<List<Member>> shown, int index, List<Member> prefix) {
         if (index == shown.size()) {
            tuples.add(new Tuple(this, tuples.size(), new ArrayList<Member>(prefix)));
            return;
         }
         for (Member m : shown.get(index)) {
            prefix.add(m);
            cross(shown, index + 1, prefix);
            prefix.remove(prefix.size() - 1);
         }
      }

      private void addTotals(CubeSelectorState selectorState, List<List<Member>> shown) {
         List<List<Member>> members = new ArrayList<List<Member>>();
         for (Tuple t : tuples) {
            members.add(t.members);
         }
         tuples.clear();
         for (List<Member> m : selectorState.addTotals(number, shown, members)) {
            tuples.add(new Tuple(this, tuples.size(), m));
         }
      }

      /** Orders the tuples (stable) and numbers them again. */
      private void reorder(Comparator<List<Member>> order) {
         List<List<Member>> members = new ArrayList<List<Member>>();
         for (Tuple t : tuples) {
            members.add(t.members);
         }
         Collections.sort(members, order);
         tuples.clear();
         for (List<Member> m : members) {
            tuples.add(new Tuple(this, tuples.size(), m));
         }
      }

      /** Keeps the tuples the filter or rank step selects and numbers them again. */
      private void select(UnaryOperator<List<List<Member>>> select) {
         List<List<Member>> members = new ArrayList<List<Member>>();
         for (Tuple t : tuples) {
            members.add(t.members);
         }
         tuples.clear();
         for (List<Member> m : select.apply(members)) {
            tuples.add(new Tuple(this, tuples.size(), m));
         }
      }

      private static boolean samePrefix(Tuple a, Tuple b, int lastIndex) {
         return a.members.subList(0, lastIndex + 1).equals(b.members.subList(0, lastIndex + 1));
      }

      /** Returns 0 (columns), 1 (rows) or -1 (slicer). */
      public int getAxisNumber() {
         return number;
      }

      /** Returns the tuples; count -1 (or a negative start and count) means all. */
      public TupleInterface[] getTuples(int start, int count) throws OLAPException {
         if (count < 0) {
            start = Math.max(start, 0);
            count = tuples.size() - start;
         }
         if (start < 0 || start + count > tuples.size()) {
            throw new OLAPException("Tuples " + start + "+" + count + " out of range on axis " + number);
         }
         return tuples.subList(start, start + count).toArray(new TupleInterface[count]);
      }

      /** Returns the number of tuples. */
      public int getTupleCount() {
         return tuples.size();
      }

      /** Returns the level label of each header position. */
      public String[] getAxisHeaders() {
         return headers.toArray(new String[0]);
      }

      /** Returns the dimension name of each header position. */
      public String[] getDimensionNames() {
         return dimensionNames.toArray(new String[0]);
      }

      /** Returns the unique hierarchy name of each header position. */
      public String[] getHierarchyNames() {
         return hierarchyNames.toArray(new String[0]);
      }

      /** Returns the unique level name of each header position. */
      public String[] getUniqueLevelNames() {
         return levelNames.toArray(new String[0]);
      }

      /** Returns the number of header positions. */
      public int getMaximumTupleDepth() {
         return headers.size();
      }
   }

   /** A tuple: one member per dimension of its axis. */
   public static class Tuple implements TupleInterface {
      final Axis axis;
      final int index;
      final List<Member> members;
      final Element[] elements;

      Tuple(Axis axis, int index, List<Member> members) {
         this.axis = axis;
         this.index = index;
         this.members = members;
         this.elements = new Element[members.size()];
      }

      /** Returns the elements; count -1 means all from start. */
      public TupleElementInterface[] getElements(int start, int count) throws OLAPException {
         if (count < 0) {
            count = elements.length - start;
         }
         if (start < 0 || start + count > elements.length) {
            throw new OLAPException("Elements " + start + "+" + count + " out of range");
         }
         TupleElementInterface[] result = new TupleElementInterface[count];
         System.arraycopy(elements, start, result, 0, count);
         return result;
      }

      /** Returns the element at index. */
      public TupleElementInterface getElement(int index) throws OLAPException {
         if (index < 0 || index >= elements.length) {
            throw new OLAPException("No element " + index);
         }
         return elements[index];
      }

      /** Returns the number of elements. */
      public int getTupleDepth() {
         return elements.length;
      }

      /** Returns the coordinate on the axis. */
      public int getTupleIndex() {
         return index;
      }

      /** Returns the axis. */
      public Axis getAxis() {
         return axis;
      }
   }

   /**
    * An element: spans all header positions of its dimension on the axis; its label sits at the position of its level.
    */
   public static class Element implements TupleElementInterface {
      final Tuple tuple;
      final int index;
      final Member member;
      final int span;
      final int spanDepth;
      final int min;
      final int max;

      Element(Tuple tuple, int index, List<Integer> depths, int min, int max) {
         this.tuple = tuple;
         this.index = index;
         this.member = tuple.members.get(index);
         this.span = depths.size();
         this.spanDepth = depths.indexOf(member.getLevel().getDepth()) + 1;
         this.min = min;
         this.max = max;
      }

      /** Returns the member shown. */
      public Member getMember() {
         return member;
      }

      /** Returns the number of header positions of the dimension. */
      public int getSpan() {
         return span;
      }

      /** Returns the 1-based position of the member's level among the dimension's positions. */
      public int getSpanDepth() {
         return spanDepth;
      }

      /** Returns the first coordinate of the merged header cell. */
      public int getMinimumCoordinate() {
         return min;
      }

      /** Returns the last coordinate of the merged header cell. */
      public int getMaximumCoordinate() {
         return max;
      }

      /** Returns the index in the tuple. */
      public int getTupleElementIndex() {
         return index;
      }

      /** Returns the tuple. */
      public Tuple getTuple() {
         return tuple;
      }

      /** Returns the member label. */
      public String getLabel() {
         return member.getLabel();
      }

      /** Returns the unique member name. */
      public String getName() {
         return member.getUniqueName();
      }

      /** Returns the member's unique level name. */
      public String getUniqueLevelName() {
         return member.getLevel().getUniqueName();
      }

      /** Returns the member's level depth. */
      public int getLevelDepth() {
         return member.getLevel().getDepth();
      }

      /** Returns MEASURE for a measure, MEMBER otherwise. */
      public TupleElementType getType() {
         if (member instanceof CubeSelectorState.TotalMember) {
            return ((CubeSelectorState.TotalMember)member).type;
         }
         return member.getDimension().getType() == 2 ? TupleElementType.MEASURE : TupleElementType.MEMBER;
      }

      /** Returns false: no element is shown only as context. */
      public boolean isContextual() {
         return false;
      }

      /** Returns the label. */
      public String toString() {
         return member.getLabel();
      }
   }
}
