/*
 * Stand-in for the business-query layer: the usages of and actions on a data item.
 */
package com.ralnoro.iquery.metadata.business;

/**
 * A usage of a data item, or an action a data item may support.
 */
public enum DataItemActionType {
  /** Usage: the item groups the data (a category). */
  USAGE_CATEGORY,
  /** Action: navigate (drill) the item step by step. */
  STEP_NAVIGATE
}
