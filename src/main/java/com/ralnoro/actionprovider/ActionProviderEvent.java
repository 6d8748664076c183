package com.ralnoro.actionprovider;

import com.ralnoro.collection.ContentsChangedEvent;

import java.util.Map;

/**
 * Fired by an action provider to its ContentsChangedListeners after an action's command
 * changed contents. The event info tells what changed (for example "path" or "viewType").
 */
public class ActionProviderEvent extends ContentsChangedEvent {

  /**
   * Creates the event.
   *
   * @param source the object whose contents changed.
   * @param eventInfo details of the change.
   */
  public ActionProviderEvent(Object source, Map eventInfo) {
    super(source, eventInfo);
  }

  /** @return details of the change (never null). */
  public Map getEventInfo() {
    Map info = (Map) getInfo();
    return info == null ? new java.util.HashMap() : info;
  }
}
