package com.ralnoro.storage.olap;

/**
 * A level of a hierarchy.
 */
public interface LevelInterface {
   /**
    * Returns the label of the level.
    * @exception OLAPException if the level is gone
    */
   public String getLabel() throws OLAPException;

   /**
    * Returns the unique name of the level, "[dimension].[hierarchy].[level]".
    * @exception OLAPException if the level is gone
    */
   public String getUniqueName() throws OLAPException;

   /**
    * Returns the depth of the level in its hierarchy (0 = top).
    * @exception OLAPException if the level is gone
    */
   public int getDepth() throws OLAPException;

   /**
    * Tells whether this is the "All" level holding the one member that aggregates the whole hierarchy.
    * @exception OLAPException if the level is gone
    */
   public boolean isAllLevel() throws OLAPException;

   /**
    * Returns the hierarchy of the level.
    * @exception OLAPException if the level is gone
    */
   public HierarchyInterface getHierarchy() throws OLAPException;
}
