/*
 * Stand-in for the information service: the error a search reports when it
 * could read only part of a folder tree.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;

/**
 * A search that stopped part way; the part read is kept.
 */
public class PartialFolderResultsException extends ServiceException {
  private final Object results;

  /**
   * @param message what went wrong
   * @param results the folder tree read so far
   */
  public PartialFolderResultsException(String message, Object results) {
    super(message);
    this.results = results;
  }

  /**
   * @return the folder tree read so far (a FilteredFolderInterface)
   */
  public Object getResults() {
    return results;
  }
}
