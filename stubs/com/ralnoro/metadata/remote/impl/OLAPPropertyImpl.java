/*
 * Stand-in for the metadata server's object model: an OLAP property of a level.
 */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * An OLAP property of a level, described by properties (e.g. the field it reads).
 */
public class OLAPPropertyImpl extends RootImpl {
  /** @param name the object's name */
  public OLAPPropertyImpl(String name) {
    super(name);
  }

  /** @return the properties describing this OLAP property (live list) */
  public AssociationList getProperties() throws MdException, RemoteException {
    return getAssociation("Properties");
  }
}
