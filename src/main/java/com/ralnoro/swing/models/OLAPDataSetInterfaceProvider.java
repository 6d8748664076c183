package com.ralnoro.swing.models;

import com.ralnoro.storage.olap.OLAPDataSetInterface;

/**
 * A model that is backed by an OLAP data set.
 */
public interface OLAPDataSetInterfaceProvider {
   /** Returns the OLAP data set behind the model. */
   public OLAPDataSetInterface getOLAPDataSetInterface();
}
