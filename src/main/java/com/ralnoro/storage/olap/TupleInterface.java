package com.ralnoro.storage.olap;

/**
 * A tuple of an axis: one element per dimension of the axis, outermost first.
 */
public interface TupleInterface {
   /**
    * Returns <code>count</code> elements starting at <code>start</code>; count -1 means all.
    * @exception OLAPException if the range is out of bounds
    */
   public TupleElementInterface[] getElements(int start, int count) throws OLAPException;

   /**
    * Returns the element at <code>index</code>.
    * @exception OLAPException if the index is out of bounds
    */
   public TupleElementInterface getElement(int index) throws OLAPException;

   /**
    * Returns the number of elements of the tuple.
    * @exception OLAPException if the tuple is gone
    */
   public int getTupleDepth() throws OLAPException;

   /**
    * Returns the coordinate of the tuple on its axis.
    * @exception OLAPException if the tuple is gone
    */
   public int getTupleIndex() throws OLAPException;

   /**
    * Returns the axis of the tuple.
    * @exception OLAPException if the tuple is gone
    */
   public AxisInterface getAxis() throws OLAPException;
}
