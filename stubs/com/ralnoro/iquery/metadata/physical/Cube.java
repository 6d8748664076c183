/*
 * Stand-in for the business-query layer: an OLAP cube as the physical metadata describes it.
 */
package com.ralnoro.iquery.metadata.physical;

/**
 * An OLAP cube.
 */
public class Cube {
  private final String label;

  /** @param label the name shown for it */
  public Cube(String label) {
    this.label = label;
  }

  /** @return the name shown for it */
  public String getLabel() {
    return label;
  }
}
