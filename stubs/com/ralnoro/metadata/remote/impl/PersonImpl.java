/*
 * Stand-in for the metadata server's object model: a person.
 */
package com.ralnoro.metadata.remote.impl;

/**
 * A person; {@link #toString()} gives the name.
 */
public class PersonImpl extends RootImpl {
  /** @param name the person's name */
  public PersonImpl(String name) {
    super(name);
  }
}
