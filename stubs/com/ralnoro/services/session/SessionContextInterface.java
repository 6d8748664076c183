/*
 * Stand-in for the platform's session services: a user's session.
 */
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

/**
 * The session of a signed-in user.
 */
public interface SessionContextInterface {
  /**
   * @return the context of the session's user
   */
  UserContextInterface getUserContext() throws RemoteException;
}
