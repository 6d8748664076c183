/*
 * Stand-in for the metadata server's object model: a column of a table.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

/**
 * A column of a table.
 */
public class Column extends RootImpl {
  /** @param name the object's name */
  public Column(String name) {
    super(name);
  }
}
