package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPException;

/**
 * Drills down to a member of the drill state given by name (the "uniqueMemberName" attribute):
 * its dimension then shows the member's children.
 */
public class DrillDownMemberNameCommand extends BaseOLAPCommand {
  private String uniqueMemberName;

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public DrillDownMemberNameCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** @return the unique name of the member to drill down to. */
  public String getUniqueMemberName() {
    return uniqueMemberName;
  }

  /** @param uniqueMemberName the unique name of the member to drill down to. */
  public void setUniqueMemberName(String uniqueMemberName) {
    this.uniqueMemberName = uniqueMemberName;
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    if (uniqueMemberName != null) {
      dataSet.drillDownMember(uniqueMemberName);
    }
  }
}
