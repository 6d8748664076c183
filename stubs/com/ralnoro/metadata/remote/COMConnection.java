/*
 * Stand-in for the metadata server's object model: a COM connection to a server.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * A COM connection to a server.
 */
public class COMConnection extends RootImpl {
  /** @param name the object's name */
  public COMConnection(String name) {
    super(name);
  }

  private AuthenticationDomain domain;

  /** @return the authentication domain of the connection, or null */
  public AuthenticationDomain getDomain() throws MdException, RemoteException {
    return domain;
  }

  /** @param domain the authentication domain of the connection */
  public void setDomain(AuthenticationDomain domain) {
    this.domain = domain;
  }
}
