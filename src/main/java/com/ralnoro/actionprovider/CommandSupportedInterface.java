package com.ralnoro.actionprovider;

/**
 * Implemented by commands that apply only to some requests: the action provider leaves an
 * action out when its command reports that it does not support the filter.
 */
public interface CommandSupportedInterface {

  /**
   * @param filter the request.
   * @return true if the command can run for the request.
   */
  public boolean isSupported(ActionSupportFilter filter);
}
