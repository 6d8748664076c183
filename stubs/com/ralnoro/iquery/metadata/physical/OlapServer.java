/*
 * Stand-in for the business-query layer: an OLAP server as the physical metadata describes it.
 */
package com.ralnoro.iquery.metadata.physical;

/**
 * An OLAP server.
 */
public class OlapServer {
  private final String label;

  /** @param label the name shown for it */
  public OlapServer(String label) {
    this.label = label;
  }

  /** @return the name shown for it */
  public String getLabel() {
    return label;
  }
}
