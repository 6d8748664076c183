package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Drills down on the chosen header member: its dimension then shows the member's children.
 */
public class DrillDownCommand extends BaseOLAPCommand {

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public DrillDownCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    if (getTupleElement() != null) {
      dataSet.drillDown(getTupleElement());
    }
  }
}
