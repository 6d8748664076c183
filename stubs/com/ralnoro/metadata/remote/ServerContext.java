/*
 * Stand-in for the metadata server's object model: a server context, the deployment of a server.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

/**
 * A server context, the deployment of a server.
 */
public class ServerContext extends RootImpl {
  /** @param name the object's name */
  public ServerContext(String name) {
    super(name);
  }
}
