/*
 * Stand-in for the metadata server's object model: an OLAP cube.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;

/**
 * An OLAP cube.
 */
public class Cube extends RootImpl {
  /** @param name the object's name */
  public Cube(String name) {
    super(name);
  }

  private String cubeName;

  /** @return the cube name the OLAP server knows, or null */
  public String getCubeName() throws MdException, RemoteException {
    return cubeName;
  }

  /** @param cubeName the cube name the OLAP server knows */
  public void setCubeName(String cubeName) {
    this.cubeName = cubeName;
  }

  private OLAPSchema associatedOLAPSchema;

  /** @return the schema of the cube, or null */
  public OLAPSchema getAssociatedOLAPSchema() throws MdException, RemoteException {
    return associatedOLAPSchema;
  }

  /** @param associatedOLAPSchema the schema of the cube */
  public void setAssociatedOLAPSchema(OLAPSchema associatedOLAPSchema) {
    this.associatedOLAPSchema = associatedOLAPSchema;
  }
}
