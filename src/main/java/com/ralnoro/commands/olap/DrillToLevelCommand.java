package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Drills to a level of the drill state (the "uniqueLevelName" attribute): its dimension then shows all members of that level.
 */
public class DrillToLevelCommand extends BaseOLAPCommand {

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public DrillToLevelCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    if (getUniqueLevelName() != null) {
      dataSet.drillToLevel(getUniqueLevelName());
    }
  }
}
