package com.ralnoro.storage.olap.embedded;

import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.ResultSetMetadataInterface;

/**
 * The empty OLAP data set: no cube, no metadata, no result. Used where no data set has been set.
 */
public class OLAPDataSet implements OLAPDataSetInterface {
   /**
    * Creates the empty data set.
    * @exception OLAPException never here; declared for data sets that open a source
    */
   public OLAPDataSet() throws OLAPException {
   }

   /** Returns null: there is no result. */
   public ResultSetMetadataInterface getResultSetMetadata() throws OLAPException {
      return null;
   }

   /**
    * Has no cells.
    * @exception OLAPException always, there being no cell to give
    */
   public Object[] getFormattedCells(int firstOrdinal, int lastOrdinal) throws OLAPException {
      throw new OLAPException("No cell " + firstOrdinal + " in an empty data set");
   }

   /** Returns null: there is no cube. */
   public String getCubeName() throws OLAPException {
      return null;
   }

   /** Returns null: there is no metadata. */
   public MetadataInterface getDatabaseMetadata() throws OLAPException {
      return null;
   }
}
