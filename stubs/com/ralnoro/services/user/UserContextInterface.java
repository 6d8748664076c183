/*
 * Stand-in for the platform's user services: what is known of a signed-in user.
 */
package com.ralnoro.services.user;

import java.rmi.RemoteException;
import java.util.List;

/**
 * The context of a signed-in user.
 */
public interface UserContextInterface {
  /**
   * @return the user's repositories (RepositoryInterface objects)
   */
  List getRepositories() throws RemoteException;
}
