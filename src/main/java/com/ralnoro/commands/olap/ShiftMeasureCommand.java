package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Moves the chosen header member (a measure) one place among the members shown beside it.
 * <ul>
 * <b>Attributes</b>
 * <li>moveType : 0 = in (one place earlier: up on the rows, left on the columns),
 *     1 = out (one place later: down on the rows, right on the columns).
 * </ul>
 */
public class ShiftMeasureCommand extends ShiftCommand {
  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public ShiftMeasureCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    if (getTupleElement() != null) {
      dataSet.shiftMember(getTupleElement().getName(), getMoveType() == 0 ? -1 : 1);
    }
  }
}
