/*
 * Stand-in for the platform's session services: a user's session.
 */
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

/**
 * A session kept in memory.
 */
public class SessionContext implements SessionContextInterface {
  private final UserContextInterface userContext;

  /** @param userContext the context of the session's user */
  public SessionContext(UserContextInterface userContext) {
    this.userContext = userContext;
  }

  /** {@inheritDoc} */
  public UserContextInterface getUserContext() {
    return userContext;
  }
}
