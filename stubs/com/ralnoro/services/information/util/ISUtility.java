/*
 * Stand-in for the information service's utilities: finding an object's path.
 */
package com.ralnoro.services.information.util;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Repository;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.RepositoryObject;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * Utilities over a user's repositories.
 */
public class ISUtility {
  /**
   * @param user the user whose repositories are looked in
   * @param entityKey an object's entity key
   * @return the object's SBIP URL
   * @throws ServiceException if no repository of the user holds the object
   */
  public static PathUrl getPathFromEntityKey(UserContextInterface user, String entityKey)
    throws ServiceException, RemoteException {
    for (Iterator it = user.getRepositories().iterator(); it.hasNext();) {
      Object repository = it.next();
      RepositoryObject object = repository instanceof Repository
        ? ((Repository) repository).getObjectByEntityKey(entityKey) : null;
      if (object != null) {
        return object.getPathUrl();
      }
    }
    throw new ServiceException("No object with entity key " + entityKey);
  }
}
