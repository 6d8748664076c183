package com.ralnoro.actionprovider.support.olaptableview;

/**
 * The area type keys of the Swing OLAP table view: those of every OLAP table view and its toolbar.
 */
public interface SwingOLAPTableViewAreaInterface extends OLAPTableViewAreaInterface {
  /** The toolbar of the view. */
  public static final String TOOLBAR_AREA = "TOOLBAR_AREA";
}
