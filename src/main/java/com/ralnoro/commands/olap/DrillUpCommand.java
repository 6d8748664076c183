package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Drills up the dimension of the chosen title's level: it then shows the level above.
 */
public class DrillUpCommand extends BaseOLAPCommand {

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public DrillUpCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    if (getUniqueLevelName() != null) {
      dataSet.drillUp(getUniqueLevelName());
    }
  }
}
