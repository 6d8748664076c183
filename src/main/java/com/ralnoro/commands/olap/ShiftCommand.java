package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Moves the dimension of the chosen header element or title one nesting place on its axis.
 * <ul>
 * <b>Attributes</b>
 * <li>moveType : 0 = in (one place inwards: right on the rows, down on the columns),
 *     1 = out (one place outwards: left on the rows, up on the columns).
 * </ul>
 */
public class ShiftCommand extends BaseOLAPCommand {
  private int moveType;

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public ShiftCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** @return 0 in, 1 out. */
  public int getMoveType() {
    return moveType;
  }

  /** @param moveType 0 in, 1 out. */
  public void setMoveType(int moveType) {
    this.moveType = moveType;
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    String dimension = getChosenDimensionName();
    if (dimension != null) {
      dataSet.shiftDimension(dimension, moveType == 0 ? 1 : -1);
    }
  }
}
