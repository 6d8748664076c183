package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Collapses the chosen header member: its descendants are no longer shown.
 */
public class CollapseCommand extends BaseOLAPCommand {

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public CollapseCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    if (getTupleElement() != null) {
      dataSet.collapse(getTupleElement());
    }
  }
}
