/*
 * Stand-in for the metadata server's object model: a server component, e.g. a
 * map server, identified by its ClassIdentifier attribute.
 */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Machine;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * A server component: the host it runs on, its connections and its data packages.
 */
public class ServerComponentImpl extends RootImpl {
  private Machine machine;

  /** @param name the object's name */
  public ServerComponentImpl(String name) {
    super(name);
  }

  /** @return the host the server runs on, or null */
  public Machine getAssociatedMachine() throws MdException, RemoteException {
    return machine;
  }

  /** @param machine the host the server runs on */
  public void setAssociatedMachine(Machine machine) {
    this.machine = machine;
  }

  /** @return the connections to this server (live list) */
  public AssociationList getSourceConnections() throws MdException, RemoteException {
    return getAssociation("SourceConnections");
  }

  /** @return the data packages (files) the server serves (live list) */
  public AssociationList getDataPackages() throws MdException, RemoteException {
    return getAssociation("DataPackages");
  }
}
