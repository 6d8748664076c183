// Stand-in for the OLAP server's query state: which dimensions are on the column and row axes, and for each
// dimension which members are shown (the drilled-to members, the expanded members, the slicer member),
// and how the members and tuples are sorted.
// The data set BusinessQueryToOLAPDataSetAdapter evaluates it into axes and cells.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.iquery.CubeMetadata.Dimension;
import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The query of an in-memory cube. Axis 0 = columns, axis 1 = rows; a dimension on neither is in the slicer.
 * Later query features (sorts, totals, filters...) belong here as further fields read by the evaluation.
 */
public class CubeQuery {
   /** The dimension names on axis 0 (columns) and 1 (rows), outermost first. */
   final List<List<String>> axes = new ArrayList<List<String>>();
   /** The state of each dimension, by name. */
   final Map<String, DimensionState> states = new LinkedHashMap<String, DimensionState>();

   CubeQuery(CubeMetadata metadata) {
      axes.add(new ArrayList<String>());
      axes.add(new ArrayList<String>());
      for (Dimension d : metadata.getDimensionList()) {
         states.put(d.getName(), new DimensionState(d));
      }
   }

   // ---- sorts (the OLAP table view's sort actions) -------------------------------------------------------

   /** Per axis number (0 = columns, 1 = rows): how its tuples are ordered by cell values, or null. */
   final CellSort[] cellSorts = new CellSort[2];

   /** An order of an axis' tuples by the cells they meet along a basis tuple of the other axis. */
   static class CellSort {
      /** The members of the basis tuple (a prefix of an other-axis tuple). */
      final List<Member> basis;
      final boolean ascending;
      /** True to keep children under their parents (set by the sort selector). */
      boolean hierarchical;

      CellSort(List<Member> basis, boolean ascending) {
         this.basis = basis;
         this.ascending = ascending;
      }
   }

   /** Returns the axis (0 or 1) the dimension is on, or -1 for the slicer. */
   int axisOf(String dimensionName) {
      for (int a = 0; a < axes.size(); a++) {
         if (axes.get(a).contains(dimensionName)) {
            return a;
         }
      }
      return -1;
   }

   /** The totals, member filters and calculated measures set by the selector dialogs. */
   final CubeSelectorState selectorState = new CubeSelectorState();

   /** What is shown of one dimension. */
   static class DimensionState {
      final Dimension dimension;
      /** The members shown at the top of the dimension's header (replaced by a drill). */
      List<Member> roots = new ArrayList<Member>();
      /** The members whose children are shown under them. */
      final Set<Member> expanded = new LinkedHashSet<Member>();
      /** The member used while the dimension is in the slicer. */
      Member slicer;
      /** The levels whose members are shown ordered by label: true ascending, false descending. */
      final Map<Level, Boolean> labelSorts = new HashMap<Level, Boolean>();
      /** The levels of labelSorts sorted across their parents (not hierarchically; set by the sort selector). */
      final Set<Level> flatLabelSorts = new HashSet<Level>();

      DimensionState(Dimension dimension) {
         this.dimension = dimension;
         slicer = dimension.getRoot();
         roots.addAll(dimension.getType() == 2 ? slicer.getLevel().getMemberList() : slicer.getChildren());
      }

      /** Returns the shown members in header order: each root, with the children of expanded members under them. */
      List<Member> shownMembers() {
         List<Member> result = new ArrayList<Member>();
         for (Member m : ordered(roots)) {
            addShown(m, result);
         }
         return CubeCells.flatLabelOrder(result, labelSorts, flatLabelSorts);
      }

      private void addShown(Member m, List<Member> result) {
         result.add(m);
         if (expanded.contains(m)) {
            for (Member c : ordered(m.getChildren())) {
               addShown(c, result);
            }
         }
      }

      /** Returns the members ordered by label if their level has a label sort, else as they are. */
      private List<Member> ordered(List<Member> members) {
         if (members.isEmpty() || !labelSorts.containsKey(members.get(0).getLevel())) {
            return members;
         }
         final boolean ascending = labelSorts.get(members.get(0).getLevel()).booleanValue();
         List<Member> sorted = new ArrayList<Member>(members);
         Collections.sort(sorted, new Comparator<Member>() {
            public int compare(Member a, Member b) {
               int c = a.getLabel().compareToIgnoreCase(b.getLabel());
               return ascending ? c : -c;
            }
         });
         return sorted;
      }
   }

   // ---- filter and rank (the filter and rank selector) ---------------------------------------------------

   /** Per axis number (0 = columns, 1 = rows): the filter or rank step on its tuples, or null. */
   final CubeFilterStep[] filterSteps = new CubeFilterStep[2];
}
