/*
 * Stand-in for the metadata server's object model: a mapping from source classifiers to target classifiers.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * A mapping from source classifiers to target classifiers.
 */
public class ClassifierMap extends RootImpl {
  /** @param name the object's name */
  public ClassifierMap(String name) {
    super(name);
  }

  /** @return the target classifiers, e.g. dimensions (live list) */
  public AssociationList getClassifierTargets() throws MdException, RemoteException {
    return getAssociation("ClassifierTargets");
  }
}
