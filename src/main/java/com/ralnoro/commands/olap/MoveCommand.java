package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Moves the dimension of the chosen header element or title to the other axis (columns to rows and back),
 * where it becomes the innermost dimension.
 */
public class MoveCommand extends BaseOLAPCommand {

  /**
   * @param name the command name.
   * @param swing true when run from a Swing view.
   */
  public MoveCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    AxisInterface axis = getChosenAxis();
    String dimension = getChosenDimensionName();
    if (axis != null && dimension != null) {
      dataSet.moveDimension(dimension, 1 - axis.getAxisNumber());
    }
  }
}
