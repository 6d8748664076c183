/*
 * Stand-in for the metadata server's object model: a named property.
 */
package com.ralnoro.metadata.remote.impl;

/**
 * A named property.
 */
public class PropertyImpl extends RootImpl {
  /** @param name the property name */
  public PropertyImpl(String name) {
    super(name);
  }
}
