package com.ralnoro.commands;

import java.util.HashMap;

/**
 * Implemented by commands that change the contents of a model. After the command ran, the
 * action that ran it fires an ActionProviderEvent with the event source and event info to
 * the listeners of its action provider.
 */
public interface ContentsChangedInterface {

  /** @return true if the last execution changed the contents. */
  public boolean isContentsChanged();

  /** @return details of the change, for example "path" or "type". */
  public HashMap getEventInfo();

  /** @return the object whose contents changed. */
  public Object getEventSource();

  /** @param source the object whose contents changed. */
  public void setEventSource(Object source);
}
