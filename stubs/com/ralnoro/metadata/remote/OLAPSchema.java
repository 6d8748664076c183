/*
 * Stand-in for the metadata server's object model: an OLAP schema.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * An OLAP schema.
 */
public class OLAPSchema extends RootImpl {
  /** @param name the object's name */
  public OLAPSchema(String name) {
    super(name);
  }

  /** @return the server contexts the schema is deployed to (live list) */
  public AssociationList getDeployedComponents() throws MdException, RemoteException {
    return getAssociation("DeployedComponents");
  }
}
