// Stand-in for the OLAP server's cube metadata: the dimensions, hierarchies, levels and member trees of an
// in-memory cube built by CubeBuilder, and the metadata queries (by Filter) the OLAP table view makes.
package com.ralnoro.storage.iquery;

import com.ralnoro.storage.olap.DimensionInterface;
import com.ralnoro.storage.olap.Filter;
import com.ralnoro.storage.olap.HierarchyInterface;
import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.MemberInterface;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The metadata of one in-memory cube. Each dimension has one hierarchy of the same name. An ordinary
 * dimension's hierarchy starts with an "All" level (depth 0) holding one member; the measures dimension
 * (type 2) has a single level holding the measures.
 */
public class CubeMetadata implements MetadataInterface {
   private final String cubeName;
   private final List<Dimension> dimensions = new ArrayList<Dimension>();
   private final Map<String, Member> membersByUniqueName = new LinkedHashMap<String, Member>();

   /**
    * @param cubeName the name of the cube
    */
   public CubeMetadata(String cubeName) {
      this.cubeName = cubeName;
   }

   /** Returns the cube name. */
   public String getCubeName() {
      return cubeName;
   }

   /** Returns the dimensions in the order they were added, the measures dimension included. */
   public List<Dimension> getDimensionList() {
      return dimensions;
   }

   /** Returns the dimension of that name, or null. */
   public Dimension findDimension(String name) {
      for (Dimension d : dimensions) {
         if (d.name.equals(name)) {
            return d;
         }
      }
      return null;
   }

   /** Returns the member of that unique name, or null. */
   public Member findMember(String uniqueName) {
      return membersByUniqueName.get(uniqueName);
   }

   /** Returns the level of that unique name, or null. */
   public Level findLevel(String uniqueLevelName) {
      for (Dimension d : dimensions) {
         for (Level l : d.hierarchy.levels) {
            if (l.uniqueName.equals(uniqueLevelName)) {
               return l;
            }
         }
      }
      return null;
   }

   Dimension addDimension(String name, int type, String[] levelNames) {
      Dimension d = new Dimension(this, name, type);
      dimensions.add(d);
      if (type == 2) {
         d.hierarchy.addLevel(name, false);
      }
      else {
         Level all = d.hierarchy.addLevel("All " + name, true);
         Member root = new Member(all, null, "All " + name);
         register(root);
      }
      for (int i = 0; i < levelNames.length; i++) {
         d.hierarchy.addLevel(levelNames[i], false);
      }
      return d;
   }

   Member addMeasure(Dimension measures, String name, String pattern) {
      Member m = new Member(measures.hierarchy.levels.get(0), null, name);
      m.format = new DecimalFormat(pattern);
      m.measureIndex = measures.hierarchy.levels.get(0).members.size() - 1;
      register(m);
      return m;
   }

   /** Returns the member under the given path of labels (one per level below All), made if new. */
   Member memberForPath(Dimension d, String[] path) {
      Member m = d.getRoot();
      for (int i = 0; i < path.length; i++) {
         Member child = null;
         for (Member c : m.children) {
            if (c.label.equals(path[i])) {
               child = c;
            }
         }
         if (child == null) {
            child = new Member(d.hierarchy.levels.get(i + 1), m, path[i]);
            register(child);
         }
         m = child;
      }
      return m;
   }

   void register(Member m) {
      membersByUniqueName.put(m.uniqueName, m);
   }

   private boolean cubeMatches(Filter filter) {
      return filter.getCubeName() == null || filter.getCubeName().equals(cubeName);
   }

   private boolean matches(Filter filter, Dimension d, Level l) {
      return cubeMatches(filter)
         && (filter.getDimensionName() == null || filter.getDimensionName().equals(d.name))
         && (filter.getUniqueHierarchyName() == null || filter.getUniqueHierarchyName().equals(d.hierarchy.uniqueName))
         && (l == null || filter.getUniqueLevelName() == null || filter.getUniqueLevelName().equals(l.uniqueName));
   }

   /** Returns the dimensions matching the filter's cube, dimension and hierarchy name. */
   public DimensionInterface[] getDimensions(Filter filter) throws OLAPException {
      List<Dimension> result = new ArrayList<Dimension>();
      for (Dimension d : dimensions) {
         if (matches(filter, d, null)) {
            result.add(d);
         }
      }
      return result.toArray(new DimensionInterface[result.size()]);
   }

   /** Returns the hierarchies matching the filter's cube, dimension and hierarchy name. */
   public HierarchyInterface[] getHierarchies(Filter filter) throws OLAPException {
      List<Hierarchy> result = new ArrayList<Hierarchy>();
      for (Dimension d : dimensions) {
         if (matches(filter, d, null)) {
            result.add(d.hierarchy);
         }
      }
      return result.toArray(new HierarchyInterface[result.size()]);
   }

   /** Returns the levels matching the filter's cube, dimension, hierarchy and level name. */
   public LevelInterface[] getLevels(Filter filter) throws OLAPException {
      List<Level> result = new ArrayList<Level>();
      for (Dimension d : dimensions) {
         for (Level l : d.hierarchy.levels) {
            if (matches(filter, d, l)) {
               result.add(l);
            }
         }
      }
      return result.toArray(new LevelInterface[result.size()]);
   }

   /**
    * Returns members. With a unique member name: the relatives the tree operator picks, ancestors root
    * first, then the member, its children, its descendants (pre-order); otherwise every member of the
    * matching levels in tree order.
    */
   public MemberInterface[] getMembers(Filter filter, int start, int count) throws OLAPException {
      List<Member> result = new ArrayList<Member>();
      if (filter.getUniqueMemberName() != null) {
         Member m = findMember(filter.getUniqueMemberName());
         if (m == null) {
            throw new OLAPException("No member " + filter.getUniqueMemberName() + " in cube " + cubeName);
         }
         int op = filter.getTreeOperator();
         if ((op & Filter.ANCESTORS_TREE_OPERATOR) != 0) {
            for (Member p = m.parent; p != null; p = p.parent) {
               result.add(0, p);
            }
         }
         else if ((op & Filter.PARENT_TREE_OPERATOR) != 0 && m.parent != null) {
            result.add(m.parent);
         }
         if ((op & Filter.SIBLINGS_TREE_OPERATOR) != 0) {
            for (Member s : m.parent == null ? m.level.members : m.parent.children) {
               if (s != m || (op & Filter.SELF_TREE_OPERATOR) != 0) {
                  result.add(s);
               }
            }
         }
         else if ((op & Filter.SELF_TREE_OPERATOR) != 0) {
            result.add(m);
         }
         if ((op & Filter.DESCENDANTS_TREE_OPERATOR) != 0) {
            m.addDescendants(result);
         }
         else if ((op & Filter.CHILDREN_TREE_OPERATOR) != 0) {
            result.addAll(m.children);
         }
      }
      else {
         for (Dimension d : dimensions) {
            for (Member root : d.hierarchy.levels.get(0).members) {
               List<Member> tree = new ArrayList<Member>();
               tree.add(root);
               root.addDescendants(tree);
               for (Member m : tree) {
                  if (matches(filter, d, m.level)) {
                     result.add(m);
                  }
               }
            }
         }
      }
      int from = Math.min(Math.max(start, 0), result.size());
      int to = count < 0 ? result.size() : Math.min(result.size(), from + count);
      return result.subList(from, to).toArray(new MemberInterface[to - from]);
   }

   /** A dimension of the cube, with its one hierarchy. */
   public static class Dimension implements DimensionInterface {
      final CubeMetadata metadata;
      final String name;
      final int type;
      final Hierarchy hierarchy;

      Dimension(CubeMetadata metadata, String name, int type) {
         this.metadata = metadata;
         this.name = name;
         this.type = type;
         this.hierarchy = new Hierarchy(this);
      }

      /** Returns 2 for the measures dimension, 0 otherwise. */
      public int getType() {
         return type;
      }

      /** Returns the label (the name). */
      public String getLabel() {
         return name;
      }

      /** Returns the name. */
      public String getName() {
         return name;
      }

      /** Returns the one hierarchy. */
      public Hierarchy getHierarchy() {
         return hierarchy;
      }

      /** Returns the top member: "All" for an ordinary dimension, the first measure for the measures. */
      public Member getRoot() {
         return hierarchy.levels.get(0).members.get(0);
      }

      /** Returns the label. */
      public String toString() {
         return name;
      }
   }

   /** The hierarchy of a dimension; its levels are ordered by depth. */
   public static class Hierarchy implements HierarchyInterface {
      final Dimension dimension;
      final String uniqueName;
      final List<Level> levels = new ArrayList<Level>();

      Hierarchy(Dimension dimension) {
         this.dimension = dimension;
         this.uniqueName = "[" + dimension.name + "].[" + dimension.name + "]";
      }

      Level addLevel(String name, boolean all) {
         Level l = new Level(this, name, levels.size(), all);
         levels.add(l);
         return l;
      }

      /** Returns the label (the dimension name). */
      public String getLabel() {
         return dimension.name;
      }

      /** Returns "[dimension].[dimension]". */
      public String getUniqueName() {
         return uniqueName;
      }

      /** Returns the dimension. */
      public Dimension getDimension() {
         return dimension;
      }

      /** Returns the levels, index = depth. */
      public LevelInterface[] getLevels() {
         return levels.toArray(new LevelInterface[levels.size()]);
      }

      /** Returns 1: a level-based hierarchy. */
      public int getStructure() {
         return 1;
      }
   }

   /** A level of a hierarchy. */
   public static class Level implements LevelInterface {
      final Hierarchy hierarchy;
      final String label;
      final String uniqueName;
      final int depth;
      final boolean all;
      final List<Member> members = new ArrayList<Member>();

      Level(Hierarchy hierarchy, String label, int depth, boolean all) {
         this.hierarchy = hierarchy;
         this.label = label;
         this.depth = depth;
         this.all = all;
         this.uniqueName = hierarchy.uniqueName + ".[" + label + "]";
      }

      /** Returns the label. */
      public String getLabel() {
         return label;
      }

      /** Returns "[dimension].[hierarchy].[level]". */
      public String getUniqueName() {
         return uniqueName;
      }

      /** Returns the depth, 0 = top. */
      public int getDepth() {
         return depth;
      }

      /** Tells whether this is the "All" level. */
      public boolean isAllLevel() {
         return all;
      }

      /** Returns the hierarchy. */
      public Hierarchy getHierarchy() {
         return hierarchy;
      }

      /** Returns the members of the level in the order they were made. */
      public List<Member> getMemberList() {
         return members;
      }
   }

   /** A member: a node of its hierarchy's member tree (or a measure). */
   public static class Member implements MemberInterface {
      final Level level;
      final Member parent;
      final String label;
      final String uniqueName;
      final List<Member> children = new ArrayList<Member>();
      DecimalFormat format;
      int measureIndex = -1;

      Member(Level level, Member parent, String label) {
         this.level = level;
         this.parent = parent;
         this.label = label;
         this.uniqueName = (parent == null ? "[" + level.hierarchy.dimension.name + "]" : parent.uniqueName) + ".[" + label + "]";
         level.members.add(this);
         if (parent != null) {
            parent.children.add(this);
         }
      }

      /** Returns the level. */
      public Level getLevel() {
         return level;
      }

      /** Returns the label. */
      public String getLabel() {
         return label;
      }

      /** Returns the unique name: the parent's unique name followed by ".[label]". */
      public String getUniqueName() {
         return uniqueName;
      }

      /** Returns the parent member, or null at the top. */
      public Member getParent() {
         return parent;
      }

      /** Returns the child members. */
      public List<Member> getChildren() {
         return children;
      }

      /** Returns the dimension of the member. */
      public Dimension getDimension() {
         return level.hierarchy.dimension;
      }

      /** Tells whether this member is <code>other</code> or one of its ancestors. */
      public boolean isAncestorOrSelfOf(Member other) {
         for (Member m = other; m != null; m = m.parent) {
            if (m == this) {
               return true;
            }
         }
         return false;
      }

      void addDescendants(List<Member> result) {
         for (Member c : children) {
            result.add(c);
            c.addDescendants(result);
         }
      }

      /** A member outside the member tree (a total or a calculated measure): not in its level, no parent. */
      Member(String label, String uniqueName, Level level) {
         this.level = level;
         this.parent = null;
         this.label = label;
         this.uniqueName = uniqueName;
      }

      /** Returns the label. */
      public String toString() {
         return label;
      }
   }

   /** Removes a member from the lookup by unique name (a removed calculated measure). */
   void unregister(Member m) {
      membersByUniqueName.remove(m.uniqueName);
   }
}
