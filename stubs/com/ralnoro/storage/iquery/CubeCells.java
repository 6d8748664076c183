// Stand-in for the OLAP server's cell evaluation of an in-memory cube: the value of a cell given by its members
// (a sum of the matching facts, or a percent-of measure), the values of an axis' tuples
// along a basis tuple of the other axis, the hierarchical order of tuples by such values, and the order of a
// level's members by label across their parents.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.iquery.CubeMetadata.Level;
import com.ralnoro.storage.iquery.CubeMetadata.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Cell values of an in-memory cube. A cell's measure is the last measure among its members (else the first
 * shown one); its value is what CubeSelectorState.value gives: the sum of the facts under all its members, or
 * the value of a calculated or percent measure. Null means that no fact matched.
 */
final class CubeCells {
   private CubeCells() {
   }

   /** Returns the value of the cell given by its members, or null when no fact matches (or a percentage has no denominator). */
   static Double value(List<Object[]> facts, List<Member> coordinates, Member defaultMeasure) {
      Member measure = defaultMeasure;
      for (Member m : coordinates) {
         if (m.getDimension().getType() == 2) {
            measure = m;
         }
      }
      return CubeSelectorState.value(measure, coordinates, facts);
   }

   /** Compares two values; a missing value comes last in both directions. */
   static int compare(Double x, Double y, boolean ascending) {
      if (x == null || y == null) {
         return x == null ? (y == null ? 0 : 1) : -1;
      }
      return ascending ? x.compareTo(y) : y.compareTo(x);
   }

   /**
    * The values of the tuples of one axis along a basis tuple of the other axis, for the query's slicer.
    */
   static class Values {
      final List<Object[]> facts;
      final List<Member> basis;
      final List<Member> slicer = new ArrayList<Member>();
      Member defaultMeasure;

      /**
       * @param basis the members of the other axis' tuple (or of a leading part of it)
       */
      Values(CubeQuery query, List<Object[]> facts, List<Member> basis) {
         this.facts = facts;
         this.basis = basis;
         for (CubeQuery.DimensionState s : query.states.values()) {
            if (query.axisOf(s.dimension.getName()) < 0) {
               slicer.add(s.slicer);
            }
            if (s.dimension.getType() == 2 && !s.roots.isEmpty()) {
               defaultMeasure = s.shownMembers().get(0);
            }
         }
      }

      /** Returns the value of the cell the tuple (or a leading part of it) meets along the basis, or null. */
      Double of(List<Member> tuple) {
         List<Member> coordinates = new ArrayList<Member>(tuple);
         coordinates.addAll(basis);
         coordinates.addAll(slicer);
         return value(facts, coordinates, defaultMeasure);
      }
   }

   /**
    * Returns the hierarchical order of an axis' tuples by value: a parent stays before its descendants, and the
    * members under one shown parent (or the shown members without a shown parent) are ordered by the value of
    * the tuple part up to them; ties keep the member order.
    * @param shown per dimension of the axis, the shown members in member order
    */
   static Comparator<List<Member>> hierarchical(final Values values, final List<List<Member>> shown, final boolean ascending) {
      final List<Set<Member>> shownSets = new ArrayList<Set<Member>>();
      for (List<Member> members : shown) {
         shownSets.add(new HashSet<Member>(members));
      }
      return new Comparator<List<Member>>() {
         public int compare(List<Member> x, List<Member> y) {
            for (int i = 0; i < x.size(); i++) {
               Member mx = x.get(i), my = y.get(i);
               if (mx == my) {
                  continue;
               }
               if (mx.isAncestorOrSelfOf(my)) {
                  return -1;
               }
               if (my.isAncestorOrSelfOf(mx)) {
                  return 1;
               }
               List<Member> px = new ArrayList<Member>(x.subList(0, i));
               List<Member> py = new ArrayList<Member>(y.subList(0, i));
               px.add(topShown(mx, my, shownSets.get(i)));
               py.add(topShown(my, mx, shownSets.get(i)));
               int c = CubeCells.compare(values.of(px), values.of(py), ascending);
               return c != 0 ? c : shown.get(i).indexOf(mx) - shown.get(i).indexOf(my);
            }
            return 0;
         }
      };
   }

   /** Returns the highest shown ancestor-or-self of m that is no ancestor of other (m itself if none is shown). */
   private static Member topShown(Member m, Member other, Set<Member> shown) {
      Member top = m;
      for (Member p = m.getParent(); p != null && !p.isAncestorOrSelfOf(other); p = p.getParent()) {
         if (shown.contains(p)) {
            top = p;
         }
      }
      return top;
   }

   /**
    * Orders the members of the levels sorted by label without hierarchy across their parents: the places that
    * the level's members hold in the shown list take them in label order.
    * @param shown the shown members of a dimension, in header order (changed in place)
    * @param labelSorts the label sorts of the dimension's levels: true ascending
    * @param flat the levels whose label sort is not hierarchical
    */
   static List<Member> flatLabelOrder(List<Member> shown, Map<Level, Boolean> labelSorts, Set<Level> flat) {
      for (Level level : flat) {
         final Boolean ascending = labelSorts.get(level);
         if (ascending == null) {
            continue;
         }
         List<Integer> places = new ArrayList<Integer>();
         List<Member> members = new ArrayList<Member>();
         for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getLevel() == level) {
               places.add(Integer.valueOf(i));
               members.add(shown.get(i));
            }
         }
         Collections.sort(members, new Comparator<Member>() {
            public int compare(Member a, Member b) {
               int c = a.getLabel().compareToIgnoreCase(b.getLabel());
               return ascending.booleanValue() ? c : -c;
            }
         });
         for (int i = 0; i < places.size(); i++) {
            shown.set(places.get(i).intValue(), members.get(i));
         }
      }
      return shown;
   }
}
