/*
 * Stand-in for the business-query layer: where a result item of a query goes.
 */
package com.ralnoro.iquery.metadata.business;

/**
 * The role of a result item: on the columns or on the rows.
 */
public enum Role {
  /** On the column axis. */
  COLUMN,
  /** On the row axis. */
  ROW
}
