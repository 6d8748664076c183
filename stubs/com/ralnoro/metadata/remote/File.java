/*
 * Stand-in for the metadata server's object model: a file, e.g. a map data package.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * A file, e.g. a map data package.
 */
public class File extends RootImpl {
  /** @param name the object's name */
  public File(String name) {
    super(name);
  }

  /** @return the table collections in the file (live list) */
  public AssociationList getTableCollections() throws MdException, RemoteException {
    return getAssociation("TableCollections");
  }
}
