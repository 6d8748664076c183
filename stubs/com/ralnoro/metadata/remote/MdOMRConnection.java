/*
 * Stand-in for the metadata server's client library: the connection to a
 * metadata server.
 */
package com.ralnoro.metadata.remote;

import java.util.logging.Level;

/**
 * The connection of a factory to a metadata server, given by its OMI handle.
 */
public class MdOMRConnection {
  IOMI handle;
  private Level messageLevel = Level.INFO;

  /**
   * @param handle the metadata server to talk to
   */
  public void setCMRHandle(IOMI handle) {
    this.handle = handle;
  }

  /**
   * Sets the lowest level of server messages to report (the in-memory server sends none).
   * @param level the level
   */
  public void setMessageLevel(Level level) {
    this.messageLevel = level;
  }
}
