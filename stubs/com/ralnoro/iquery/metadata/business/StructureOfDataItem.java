/*
 * Stand-in for the business-query layer: what a data item is.
 */
package com.ralnoro.iquery.metadata.business;

/**
 * The structure of a data item: a measure or a column.
 */
public enum StructureOfDataItem {
  /** A measure of a cube. */
  STRUCTURE_MEASURE,
  /** A column of a table. */
  STRUCTURE_COLUMN
}
