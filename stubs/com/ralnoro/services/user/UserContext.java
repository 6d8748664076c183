/*
 * Stand-in for the platform's user services: what is known of a signed-in user.
 */
package com.ralnoro.services.user;

import java.util.ArrayList;
import java.util.List;

/**
 * A user context kept in memory.
 */
public class UserContext implements UserContextInterface {
  private final List repositories = new ArrayList();

  /**
   * @return the user's repositories (live list; add RepositoryInterface objects to it)
   */
  public List getRepositories() {
    return repositories;
  }
}
