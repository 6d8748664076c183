/*
 * Stand-in for the business-query layer: the way to reach a data source.
 */
package com.ralnoro.iquery.metadata.physical;

/**
 * The way to reach a cube: the OLAP server that serves it.
 */
public class AccessPath {
  private final OlapServer olapServer;

  /** @param olapServer the OLAP server */
  public AccessPath(OlapServer olapServer) {
    this.olapServer = olapServer;
  }

  /** @return the OLAP server */
  public OlapServer getOlapServer() {
    return olapServer;
  }
}
