/*
 * Stand-in for the information service: a repository on a metadata server.
 */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.IOMI;

import java.rmi.RemoteException;

/**
 * A repository kept on a metadata server.
 */
public interface OMIRepositoryInterface extends RepositoryInterface {
  /**
   * @return the ID of the repository on the metadata server
   */
  String getDefaultRepositoryId() throws RemoteException;

  /**
   * @return the handle of the metadata server
   */
  IOMI getIOMI() throws RemoteException;
}
