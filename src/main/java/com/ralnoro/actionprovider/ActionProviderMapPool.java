package com.ralnoro.actionprovider;

import java.util.HashMap;

/**
 * Hands out attribute maps for supports to fill per request.
 */
public class ActionProviderMapPool {

  private ActionProviderMapPool() {
  }

  /** @return an empty map the caller may fill and keep. */
  public static HashMap getMap() {
    return new HashMap();
  }
}
