package com.ralnoro.storage.olap;

/**
 * Picks metadata objects: by cube, dimension, hierarchy, level and member name. A name left null matches all.
 * For members, the tree operator (bit flags, OR-ed) says which relatives of the named member are picked.
 */
public class Filter {
   /** Picks the named member itself. */
   public static final int SELF_TREE_OPERATOR = 1;
   /** Picks the children of the named member. */
   public static final int CHILDREN_TREE_OPERATOR = 2;
   /** Picks the parent of the named member. */
   public static final int PARENT_TREE_OPERATOR = 4;
   /** Picks all ancestors of the named member. */
   public static final int ANCESTORS_TREE_OPERATOR = 8;
   /** Picks all descendants of the named member. */
   public static final int DESCENDANTS_TREE_OPERATOR = 16;
   /** Picks the siblings of the named member. */
   public static final int SIBLINGS_TREE_OPERATOR = 32;

   private String cubeName;
   private String dimensionName;
   private String uniqueHierarchyName;
   private String uniqueLevelName;
   private String uniqueMemberName;
   private int treeOperator = SELF_TREE_OPERATOR;

   /** Creates a filter that matches everything. */
   public Filter() {
   }

   /** Returns the cube name, or null. */
   public String getCubeName() {
      return cubeName;
   }

   /** Sets the cube name; null matches all. */
   public void setCubeName(String cubeName) {
      this.cubeName = cubeName;
   }

   /** Returns the dimension name, or null. */
   public String getDimensionName() {
      return dimensionName;
   }

   /** Sets the dimension name; null matches all. */
   public void setDimensionName(String dimensionName) {
      this.dimensionName = dimensionName;
   }

   /** Returns the unique hierarchy name, or null. */
   public String getUniqueHierarchyName() {
      return uniqueHierarchyName;
   }

   /** Sets the unique hierarchy name; null matches all. */
   public void setUniqueHierarchyName(String uniqueHierarchyName) {
      this.uniqueHierarchyName = uniqueHierarchyName;
   }

   /** Returns the unique level name, or null. */
   public String getUniqueLevelName() {
      return uniqueLevelName;
   }

   /** Sets the unique level name; null matches all. */
   public void setUniqueLevelName(String uniqueLevelName) {
      this.uniqueLevelName = uniqueLevelName;
   }

   /** Returns the unique member name, or null. */
   public String getUniqueMemberName() {
      return uniqueMemberName;
   }

   /** Sets the unique member name whose relatives the tree operator picks; null matches all. */
   public void setUniqueMemberName(String uniqueMemberName) {
      this.uniqueMemberName = uniqueMemberName;
   }

   /** Returns the tree operator flags. */
   public int getTreeOperator() {
      return treeOperator;
   }

   /** Sets the tree operator flags (the *_TREE_OPERATOR constants OR-ed together). */
   public void setTreeOperator(int treeOperator) {
      this.treeOperator = treeOperator;
   }
}
