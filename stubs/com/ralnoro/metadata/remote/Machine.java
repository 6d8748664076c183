/*
 * Stand-in for the metadata server's object model: a host computer.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

/**
 * A host computer.
 */
public class Machine extends RootImpl {
  /** @param name the object's name */
  public Machine(String name) {
    super(name);
  }
}
