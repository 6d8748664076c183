package com.ralnoro.actionprovider;

import java.util.HashMap;
import java.util.Map;

/**
 * The action provider of the Swing views. It knows the support types the views set:
 * <ul>
 * <li>"REMOTE_IFILE_SERVICE_SUPPORT": remote file selector over a workspace file service;</li>
 * <li>"REMOTE_INFO_SERVICE_SUPPORT": remote file selector over the information services repository;</li>
 * <li>"OLAP_TABLEVIEW_SUPPORT": the OLAP table view;</li>
 * <li>"OLAP_DRILLSTATE_SUPPORT": the drill state bar of the OLAP table view.</li>
 * </ul>
 * The support classes are named, not referenced, so they are loaded only when asked for.
 * Its actions are {@link SwingAction}s.
 */
public class SwingActionProvider extends BaseActionProvider {
  private static final Map SUPPORT_CLASSES = new HashMap();

  static {
    SUPPORT_CLASSES.put("REMOTE_IFILE_SERVICE_SUPPORT",
        "com.ralnoro.actionprovider.support.remotefileselector.SwingIFileServiceSupport");
    SUPPORT_CLASSES.put("REMOTE_INFO_SERVICE_SUPPORT",
        "com.ralnoro.actionprovider.support.remotefileselector.SwingInformationServiceSupport");
    SUPPORT_CLASSES.put("OLAP_TABLEVIEW_SUPPORT",
        "com.ralnoro.actionprovider.support.olaptableview.SwingOLAPTableViewSupport");
    SUPPORT_CLASSES.put("OLAP_DRILLSTATE_SUPPORT",
        "com.ralnoro.actionprovider.support.olaptableview.SwingOLAPDrillStateSupport");
  }

  /** Creates a provider; its supports are created on first request. */
  public SwingActionProvider() {
  }

  /** {@inheritDoc} */
  protected String getSupportClassName(String supportType) {
    return (String) SUPPORT_CLASSES.get(supportType);
  }

  /** @return SwingAction. */
  protected Class getActionClass() {
    return SwingAction.class;
  }
}
