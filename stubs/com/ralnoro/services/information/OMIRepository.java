/*
 * Stand-in for the information service: a repository on a metadata server.
 */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.IOMI;

/**
 * A repository on an in-memory metadata server, its folders held in memory as a
 * {@link Repository}'s; its name is its repository ID.
 */
public class OMIRepository extends Repository implements OMIRepositoryInterface {
  private final String repositoryId;
  private final IOMI server;

  /**
   * @param repositoryId the ID of the repository on the server
   * @param server the metadata server
   */
  public OMIRepository(String repositoryId, IOMI server) {
    super(repositoryId);
    this.repositoryId = repositoryId;
    this.server = server;
  }

  /** {@inheritDoc} */
  public String getDefaultRepositoryId() {
    return repositoryId;
  }

  /** @return the ID of the repository on the server */
  public String getReposId() {
    return repositoryId;
  }

  /** {@inheritDoc} */
  public IOMI getIOMI() {
    return server;
  }
}
