/*
 * Stand-in for the metadata server's object model: an OLAP dimension.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * An OLAP dimension.
 */
public class Dimension extends RootImpl {
  /** @param name the object's name */
  public Dimension(String name) {
    super(name);
  }

  /** @return the levels of the dimension (live list) */
  public AssociationList getLevels() throws MdException, RemoteException {
    return getAssociation("Levels");
  }

  /** @return the cubes using the dimension (live list) */
  public AssociationList getCubes() throws MdException, RemoteException {
    return getAssociation("Cubes");
  }
}
