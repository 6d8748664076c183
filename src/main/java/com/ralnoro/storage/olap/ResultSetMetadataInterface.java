package com.ralnoro.storage.olap;

/**
 * The shape of an OLAP result: its axes. Axis numbers: 0 = columns, 1 = rows, -1 = slicer.
 */
public interface ResultSetMetadataInterface {
   /**
    * Returns axes of the result. With <code>count</code> -1 every axis of the result is returned,
    * the slicer included; otherwise the axes numbered <code>startAxisNumber</code> to
    * <code>startAxisNumber + count - 1</code> that the result has, in number order.
    * @exception OLAPException if the axes cannot be had
    */
   public AxisInterface[] getAxes(int startAxisNumber, int count) throws OLAPException;
}
