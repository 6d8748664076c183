/*
 * Stand-in for the information service: the error a listing reports when it
 * could read only part of a folder.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

import java.util.List;

/**
 * A listing that stopped part way; the part read is kept.
 */
public class PartialListResultsException extends ServiceException {
  private final List results;

  /**
   * @param message what went wrong
   * @param results the objects read so far
   */
  public PartialListResultsException(String message, List results) {
    super(message);
    this.results = results;
  }

  /**
   * @return the objects read so far
   */
  public List getResults() {
    return results;
  }
}
