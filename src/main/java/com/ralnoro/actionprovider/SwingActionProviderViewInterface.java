package com.ralnoro.actionprovider;

/**
 * A Swing view that gets its actions from a {@link SwingActionProvider} for its support type
 * (for example "OLAP_TABLEVIEW_SUPPORT").
 */
public interface SwingActionProviderViewInterface extends ActionProviderViewInterface {

  /** @param provider the action provider of the view. */
  public void setActionProvider(SwingActionProvider provider);

  /** @return the action provider of the view. */
  public SwingActionProvider getActionProvider();

  /** @param type the support type the view asks its provider for. */
  public void setActionSupportType(String type);

  /** @return the support type the view asks its provider for. */
  public String getActionSupportType();
}
