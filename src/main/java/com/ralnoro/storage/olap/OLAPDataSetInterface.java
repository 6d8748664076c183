package com.ralnoro.storage.olap;

/**
 * An OLAP data set: the result of a query on a cube (its axes and cells) and the metadata of the cube.
 * <p>Cells are addressed by ordinal: for the coordinates {column, row} the ordinal is
 * column + row * (number of column tuples); see {@link OLAPUtil#calculateCellOrdinal}.</p>
 */
public interface OLAPDataSetInterface {
   /**
    * Returns the shape of the current result, or null when there is no result.
    * @exception OLAPException if the result cannot be had
    */
   public ResultSetMetadataInterface getResultSetMetadata() throws OLAPException;

   /**
    * Returns the formatted values of the cells <code>firstOrdinal</code> to <code>lastOrdinal</code>, both included.
    * @exception OLAPException if an ordinal is out of range
    */
   public Object[] getFormattedCells(int firstOrdinal, int lastOrdinal) throws OLAPException;

   /**
    * Returns the name of the cube queried, or null.
    * @exception OLAPException if the name cannot be had
    */
   public String getCubeName() throws OLAPException;

   /**
    * Returns the metadata of the cube (dimensions, levels, members), or null.
    * @exception OLAPException if the metadata cannot be had
    */
   public MetadataInterface getDatabaseMetadata() throws OLAPException;
}
