/*
 * Stand-in for the metadata server's object model: an authentication domain, whose logins are valid on the same servers.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * An authentication domain, whose logins are valid on the same servers.
 */
public class AuthenticationDomain extends RootImpl {
  /** @param name the object's name */
  public AuthenticationDomain(String name) {
    super(name);
  }

  /** @return the logins of the domain (live list) */
  public AssociationList getLogins() throws MdException, RemoteException {
    return getAssociation("Logins");
  }
}
