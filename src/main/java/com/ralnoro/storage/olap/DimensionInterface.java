package com.ralnoro.storage.olap;

/**
 * A dimension of a cube.
 */
public interface DimensionInterface {
   /**
    * Returns the type of the dimension; 2 is the measures dimension.
    * @exception OLAPException if the dimension is gone
    */
   public int getType() throws OLAPException;

   /**
    * Returns the label of the dimension.
    * @exception OLAPException if the dimension is gone
    */
   public String getLabel() throws OLAPException;
}
