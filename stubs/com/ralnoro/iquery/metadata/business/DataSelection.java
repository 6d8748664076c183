/*
 * Stand-in for the business-query layer: a data selection, the part of a
 * business model a query is built on.
 */
package com.ralnoro.iquery.metadata.business;

/**
 * A data selection: a business model chosen for a query.
 */
public class DataSelection extends BusinessModel {
}
