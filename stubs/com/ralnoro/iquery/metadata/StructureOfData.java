/*
 * Stand-in for the business-query layer: the structure of a query's data.
 */
package com.ralnoro.iquery.metadata;

/**
 * The structure of data: multidimensional (OLAP) or tables (relational).
 */
public enum StructureOfData {
  /** Multidimensional data from a cube. */
  OLAP,
  /** Tables. */
  RELATIONAL;

  /** @return true for OLAP data */
  public boolean isOLAP() {
    return this == OLAP;
  }

  /** @return true for relational data */
  public boolean isRelational() {
    return this == RELATIONAL;
  }
}
