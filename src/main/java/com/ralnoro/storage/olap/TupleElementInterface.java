package com.ralnoro.storage.olap;

/**
 * An element of a tuple: the member shown for one dimension, with where it sits in the header.
 * <p>The element covers <code>getSpan()</code> header positions; its label belongs at the
 * <code>getSpanDepth()</code>-th of them (1-based). The adjacent tuples from
 * <code>getMinimumCoordinate()</code> to <code>getMaximumCoordinate()</code> show the same member
 * here under the same outer members, i.e. one merged header cell.</p>
 */
public interface TupleElementInterface {
   /**
    * Returns the number of header positions the element covers.
    * @exception OLAPException if the element is gone
    */
   public int getSpan() throws OLAPException;

   /**
    * Returns the 1-based header position inside the span where the label belongs.
    * @exception OLAPException if the element is gone
    */
   public int getSpanDepth() throws OLAPException;

   /**
    * Returns the first coordinate of the run of tuples sharing this header cell.
    * @exception OLAPException if the element is gone
    */
   public int getMinimumCoordinate() throws OLAPException;

   /**
    * Returns the last coordinate of the run of tuples sharing this header cell.
    * @exception OLAPException if the element is gone
    */
   public int getMaximumCoordinate() throws OLAPException;

   /**
    * Returns the index of the element in its tuple (0 = outermost).
    * @exception OLAPException if the element is gone
    */
   public int getTupleElementIndex() throws OLAPException;

   /**
    * Returns the tuple of the element.
    * @exception OLAPException if the element is gone
    */
   public TupleInterface getTuple() throws OLAPException;

   /**
    * Returns the label shown for the member.
    * @exception OLAPException if the element is gone
    */
   public String getLabel() throws OLAPException;

   /**
    * Returns the unique name of the member.
    * @exception OLAPException if the element is gone
    */
   public String getName() throws OLAPException;

   /**
    * Returns the unique name of the member's level, "[dimension].[hierarchy].[level]".
    * @exception OLAPException if the element is gone
    */
   public String getUniqueLevelName() throws OLAPException;

   /**
    * Returns the depth of the member's level in its hierarchy (0 = top).
    * @exception OLAPException if the element is gone
    */
   public int getLevelDepth() throws OLAPException;

   /**
    * Returns what the element is: a member, a measure, a total or a subtotal.
    * @exception OLAPException if the element is gone
    */
   public TupleElementType getType() throws OLAPException;

   /**
    * Tells whether the element is shown only as context.
    * @exception OLAPException if the element is gone
    */
   public boolean isContextual() throws OLAPException;
}
