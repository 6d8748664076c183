/*
 * Stand-in for the metadata server's client library: the factory a client
 * starts from.
 */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.logging.Logger;

/**
 * The factory of one client of the in-memory metadata server.
 */
public class MdFactoryImpl implements MdFactory {
  private MdOMRConnection connection = new MdOMRConnection();
  private boolean debug;
  private boolean perf;

  /** {@inheritDoc} */
  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  /** {@inheritDoc} */
  public void setPerf(boolean perf) {
    this.perf = perf;
  }

  /** {@inheritDoc} */
  public MdObjectStore createObjectStore() throws MdException {
    checkOpen();
    return new MdObjectStore();
  }

  /** {@inheritDoc} */
  public MdOMRConnection getConnection() throws RemoteException {
    return connection;
  }

  /** {@inheritDoc} */
  public MdOMIUtil getOMIUtil() throws RemoteException {
    return new MdOMIUtil(this);
  }

  /** {@inheritDoc} */
  public void dispose() {
    connection = null;
  }

  /** Returns the metadata server of the connection; logs the query in debug mode. */
  IOMI server(String query) throws MdException {
    checkOpen();
    if (connection.handle == null) {
      throw new MdException("Not connected to a metadata server");
    }
    if (debug) {
      Logger.getLogger(MdFactoryImpl.class.getName()).fine(query);
    }
    return connection.handle;
  }

  private void checkOpen() throws MdException {
    if (connection == null) {
      throw new MdException("The factory was disposed");
    }
  }
}
