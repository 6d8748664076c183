/*
 * Stand-in for the business-query layer: its metadata error.
 */
package com.ralnoro.iquery.metadata;

/**
 * An error in business-query metadata.
 */
public class MetadataException extends Exception {
  /** @param message what went wrong */
  public MetadataException(String message) {
    super(message);
  }
}
