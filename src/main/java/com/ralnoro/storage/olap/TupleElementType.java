package com.ralnoro.storage.olap;

/**
 * What a tuple element stands for. Compared with <code>==</code>.
 */
public enum TupleElementType {
   /** An ordinary member of a dimension. */
   MEMBER,
   /** A measure of the measures dimension. */
   MEASURE,
   /** The total of a dimension. */
   TOTAL,
   /** A subtotal of a dimension. */
   SUBTOTAL
}
