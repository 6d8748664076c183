/*
 * Stand-in for the business-query layer: an OLAP cube used as a data source of
 * a business model.
 */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.physical.AccessPath;
import com.ralnoro.iquery.metadata.physical.Cube;

/**
 * A cube data source: the physical cube and the way to reach it.
 */
public class DataSourceCube {
  private final Cube cube;
  private final AccessPath accessPath;

  /**
   * @param cube the physical cube
   * @param accessPath the way to reach it
   */
  public DataSourceCube(Cube cube, AccessPath accessPath) {
    this.cube = cube;
    this.accessPath = accessPath;
  }

  /** @return the physical cube */
  public Cube getCube() {
    return cube;
  }

  /** @return the way to reach the cube */
  public AccessPath getAccessPath() {
    return accessPath;
  }
}
