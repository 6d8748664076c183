/*
 * Abstract composite that assembles remote file selector action support from member supports,
 * named by fully qualified class name and added through the inherited addSupport.
 */
package com.ralnoro.actionprovider.support.remotefileselector;

import com.ralnoro.actionprovider.support.BaseSwingActionProviderCompositeSupport;

public abstract class SwingRemoteFileSelectorCompositeSupport extends BaseSwingActionProviderCompositeSupport
    implements RemoteFileSelectorAreaInterface
{
  static final String RB_KEY = "SwingRemoteFileSelectorCompositeSupport.";

  public SwingRemoteFileSelectorCompositeSupport(Class cls)
  {
    super(cls);
  }

  /**
   * Registers the two member supports, SwingRemoteFileSelectorSupport2 before the table view
   * support.
   */
  protected void addSupportClassInstances()
  {
    addSupport("com.ralnoro.actionprovider.support.remotefileselector.SwingRemoteFileSelectorSupport2");
    addSupport("com.ralnoro.actionprovider.support.tableview.SwingRemoteFileSelectorTableViewSupport");
  }
}
