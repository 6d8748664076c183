/*
 * Stand-in for the metadata server's object model: a level of an OLAP dimension.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * A level of an OLAP dimension.
 */
public class Level extends RootImpl {
  /** @param name the object's name */
  public Level(String name) {
    super(name);
  }

  /** @return the OLAP properties of the level (live list) */
  public AssociationList getOLAPProperties() throws MdException, RemoteException {
    return getAssociation("OLAPProperties");
  }

  /** @return the feature maps this level is the target of (live list) */
  public AssociationList getTargetFeatureMaps() throws MdException, RemoteException {
    return getAssociation("TargetFeatureMaps");
  }
}
