/*
 * Stand-in for the metadata server's client library: the error it reports.
 */
package com.ralnoro.metadata.remote;

/**
 * An error of the metadata server or of its client library.
 */
public class MdException extends Exception {
  /** @param message what went wrong */
  public MdException(String message) {
    super(message);
  }
}
