/*
 * Stand-in for the metadata server's object model: a mapping from source features (columns) to target features, with a role.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * A mapping from source features (columns) to target features, with a role.
 */
public class FeatureMap extends RootImpl {
  /** @param name the object's name */
  public FeatureMap(String name) {
    super(name);
  }

  private String transformRole;

  /** @return the role, e.g. \"ESRI Map Layer\", or null */
  public String getTransformRole() throws MdException, RemoteException {
    return transformRole;
  }

  /** @param transformRole the role, e.g. \"ESRI Map Layer\" */
  public void setTransformRole(String transformRole) {
    this.transformRole = transformRole;
  }

  /** @return the source features, e.g. columns (live list) */
  public AssociationList getFeatureSources() throws MdException, RemoteException {
    return getAssociation("FeatureSources");
  }
}
