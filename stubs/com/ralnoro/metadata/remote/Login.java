/*
 * Stand-in for the metadata server's object model: a stored login: user ID and password for an authentication domain.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * A stored login: user ID and password for an authentication domain.
 */
public class Login extends RootImpl {
  /** @param name the object's name */
  public Login(String name) {
    super(name);
  }

  private String userID;

  /** @return the user ID, possibly DOMAIN\name, or null */
  public String getUserID() throws MdException, RemoteException {
    return userID;
  }

  /** @param userID the user ID, possibly DOMAIN\name */
  public void setUserID(String userID) {
    this.userID = userID;
  }

  private String password;

  /** @return the password, or null */
  public String getPassword() throws MdException, RemoteException {
    return password;
  }

  /** @param password the password */
  public void setPassword(String password) {
    this.password = password;
  }
}
