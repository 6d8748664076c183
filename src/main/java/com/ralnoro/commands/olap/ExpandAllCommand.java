package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Expands every member of the chosen title's level.
 */
public class ExpandAllCommand extends BaseOLAPCommand {

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public ExpandAllCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    if (getUniqueLevelName() != null) {
      dataSet.expandAll(getUniqueLevelName());
    }
  }
}
