package com.ralnoro.actionprovider.support;

import com.ralnoro.actionprovider.ActionSupportFilter;

/**
 * Implemented by supports that offer a varying number of actions of one type per request
 * (for example one link per drill level). The provider builds that many copies of the
 * default action and sets the filter's action index to 1..count for each.
 */
public interface DynamicActionCountInterface {

  /**
   * @param filter the request.
   * @param actionType the action type.
   * @return the number of actions of the type for the request.
   */
  public int getActionCount(ActionSupportFilter filter, String actionType);
}
