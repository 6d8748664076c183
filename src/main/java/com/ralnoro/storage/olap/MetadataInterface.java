package com.ralnoro.storage.olap;

/**
 * The metadata of OLAP cubes: dimensions, hierarchies, levels and members, picked by a {@link Filter}.
 */
public interface MetadataInterface {
   /**
    * Returns the dimensions that match the filter's cube and dimension name.
    * @exception OLAPException if the metadata cannot be read
    */
   public DimensionInterface[] getDimensions(Filter filter) throws OLAPException;

   /**
    * Returns the hierarchies that match the filter's cube, dimension and hierarchy name.
    * @exception OLAPException if the metadata cannot be read
    */
   public HierarchyInterface[] getHierarchies(Filter filter) throws OLAPException;

   /**
    * Returns the levels that match the filter's cube, dimension, hierarchy and unique level name.
    * @exception OLAPException if the metadata cannot be read
    */
   public LevelInterface[] getLevels(Filter filter) throws OLAPException;

   /**
    * Returns <code>count</code> (-1 = all) of the members the filter picks, starting at <code>start</code>.
    * With a unique member name the filter's tree operator says which relatives of that member are returned.
    * @exception OLAPException if the metadata cannot be read
    */
   public MemberInterface[] getMembers(Filter filter, int start, int count) throws OLAPException;
}
