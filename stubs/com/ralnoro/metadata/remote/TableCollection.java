/*
 * Stand-in for the metadata server's object model: a collection of tables, e.g. a map service.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * A collection of tables, e.g. a map service.
 */
public class TableCollection extends RootImpl {
  /** @param name the object's name */
  public TableCollection(String name) {
    super(name);
  }

  /** @return the classifier maps this collection is the source of (live list) */
  public AssociationList getSourceClassifierMaps() throws MdException, RemoteException {
    return getAssociation("SourceClassifierMaps");
  }
}
