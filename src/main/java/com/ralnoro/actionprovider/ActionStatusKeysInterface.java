package com.ralnoro.actionprovider;

/**
 * Status bits returned by supports and strategies for an action and a filter. A status of 0
 * means enabled. The action's return status ({@link BaseAction#setReturnStatus(int)}) names
 * the bits for which the action is still offered, disabled; any other bit leaves it out.
 */
public interface ActionStatusKeysInterface {
  /** Disabled (for example up one level at the top folder). */
  public static final int STATUS_DISABLED = 0x2;
  /** Not applicable to the selected element. */
  public static final int STATUS_NOT_APPLICABLE = 0x4;
  /** Not applicable to the selected position. */
  public static final int STATUS_INVALID_POSITION = 0x8;
  /** The element is alone on its axis or has no label. */
  public static final int STATUS_SINGLE_OR_EMPTY = 0x10;
  /** Disabled by the viewer state. */
  public static final int STATUS_VIEWER_DISABLED = 0x20;
  /** Not offered here. */
  public static final int STATUS_NOT_OFFERED = 0x40;
}
