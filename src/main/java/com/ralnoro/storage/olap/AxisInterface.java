package com.ralnoro.storage.olap;

/**
 * An axis of an OLAP result: its tuples and its header positions.
 * The header arrays are parallel, with one entry per header position (level column or row) of the axis.
 */
public interface AxisInterface {
   /**
    * Returns the number of the axis: 0 = columns, 1 = rows, -1 = slicer.
    * @exception OLAPException if the axis is gone
    */
   public int getAxisNumber() throws OLAPException;

   /**
    * Returns <code>count</code> tuples starting at <code>start</code>; count -1 means all (a negative
    * start with a negative count, as in (-12, -18) when the drill state is restored, also means all).
    * @exception OLAPException if the range is out of bounds
    */
   public TupleInterface[] getTuples(int start, int count) throws OLAPException;

   /**
    * Returns the number of tuples on the axis.
    * @exception OLAPException if the axis is gone
    */
   public int getTupleCount() throws OLAPException;

   /**
    * Returns the level label of each header position.
    * @exception OLAPException if the axis is gone
    */
   public String[] getAxisHeaders() throws OLAPException;

   /**
    * Returns the dimension name of each header position.
    * @exception OLAPException if the axis is gone
    */
   public String[] getDimensionNames() throws OLAPException;

   /**
    * Returns the unique hierarchy name of each header position (as Filter.setUniqueHierarchyName takes it).
    * @exception OLAPException if the axis is gone
    */
   public String[] getHierarchyNames() throws OLAPException;

   /**
    * Returns the unique level name of each header position.
    * @exception OLAPException if the axis is gone
    */
   public String[] getUniqueLevelNames() throws OLAPException;

   /**
    * Returns the number of header positions of the axis.
    * @exception OLAPException if the axis is gone
    */
   public int getMaximumTupleDepth() throws OLAPException;
}
