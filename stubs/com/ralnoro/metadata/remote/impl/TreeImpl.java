/*
 * Stand-in for the metadata server's object model: a tree (a folder).
 */
package com.ralnoro.metadata.remote.impl;

/**
 * A tree, the metadata object of a folder.
 */
public class TreeImpl extends RootImpl {
  /** @param name the folder's name */
  public TreeImpl(String name) {
    super(name);
  }
}
