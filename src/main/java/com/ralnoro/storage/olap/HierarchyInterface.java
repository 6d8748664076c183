package com.ralnoro.storage.olap;

/**
 * A hierarchy of a dimension: its levels, ordered by depth.
 */
public interface HierarchyInterface {
   /**
    * Returns the label of the hierarchy.
    * @exception OLAPException if the hierarchy is gone
    */
   public String getLabel() throws OLAPException;

   /**
    * Returns the dimension of the hierarchy.
    * @exception OLAPException if the hierarchy is gone
    */
   public DimensionInterface getDimension() throws OLAPException;

   /**
    * Returns the levels of the hierarchy; the index is the level depth.
    * @exception OLAPException if the hierarchy is gone
    */
   public LevelInterface[] getLevels() throws OLAPException;

   /**
    * Returns the structure of the hierarchy: 1 = levels, 2 and 3 = parent-child (resolved through the parent member).
    * @exception OLAPException if the hierarchy is gone
    */
   public int getStructure() throws OLAPException;
}
