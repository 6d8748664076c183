/*
 * Stand-in for the metadata server's client library: the factory a client
 * starts from.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

/**
 * Makes the object stores, the connection and the query helper of one client.
 */
public interface MdFactory {
  /** @param debug whether to report each query */
  void setDebug(boolean debug);

  /** @param perf whether to report the time each query takes */
  void setPerf(boolean perf);

  /**
   * @return a new, empty object store
   * @throws MdException if the factory was disposed
   */
  MdObjectStore createObjectStore() throws MdException, RemoteException;

  /**
   * @return the connection of this factory to a metadata server
   */
  MdOMRConnection getConnection() throws RemoteException;

  /**
   * @return the query helper working over this factory's connection
   */
  MdOMIUtil getOMIUtil() throws RemoteException;

  /**
   * Drops the connection; the factory cannot be used afterwards.
   */
  void dispose() throws RemoteException;
}
