// Stand-in for the OLAP server's query state: which dimensions are on the column and row axes, and for each
// dimension which members are shown (the drilled-to members, the expanded members, the slicer member).
// The data set BusinessQueryToOLAPDataSetAdapter evaluates it into axes and cells.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.iquery.CubeMetadata.Dimension;
import com.ralnoro.storage.iquery.CubeMetadata.Member;

import java.util.ArrayList;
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

      DimensionState(Dimension dimension) {
         this.dimension = dimension;
         slicer = dimension.getRoot();
         roots.addAll(dimension.getType() == 2 ? slicer.getLevel().getMemberList() : slicer.getChildren());
      }

      /** Returns the shown members in header order: each root, with the children of expanded members under them. */
      List<Member> shownMembers() {
         List<Member> result = new ArrayList<Member>();
         for (Member m : roots) {
            addShown(m, result);
         }
         return result;
      }

      private void addShown(Member m, List<Member> result) {
         result.add(m);
         if (expanded.contains(m)) {
            for (Member c : m.getChildren()) {
               addShown(c, result);
            }
         }
      }
   }
}
