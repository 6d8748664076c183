package com.ralnoro.actionprovider.support.olaptableview;

/**
 * The area type keys of the OLAP table view.
 */
public interface OLAPTableViewAreaInterface {
  /** The row header cells. */
  public static final String ROW_HEADER_AREA = "ROW_HEADER_AREA";
  /** The column header cells. */
  public static final String COLUMN_HEADER_AREA = "COLUMN_HEADER_AREA";
  /** The data cells. */
  public static final String DATA_CELL_AREA = "DATA_CELL_AREA";
  /** The level titles. */
  public static final String TITLE_AREA = "TITLE_AREA";
  /** The row level titles. */
  public static final String ROW_TITLE_AREA = "ROW_TITLE_AREA";
  /** The column level titles. */
  public static final String COLUMN_TITLE_AREA = "COLUMN_TITLE_AREA";
}
