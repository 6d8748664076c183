package com.ralnoro.actionprovider.util;

/**
 * Small helpers shared by the action utility objects.
 */
public class ActionUtil {

  private ActionUtil() {
  }

  /**
   * @param index an index.
   * @return the index as a decimal string, as web actions encode it.
   */
  public static String getStringFromIndex(int index) {
    return Integer.toString(index);
  }
}
