package com.ralnoro.commands.olap;

import com.ralnoro.commands.BaseCommand;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.util.Log;

/**
 * Drills down on a header member: the members shown for its dimension become the member's children.
 * The data set tells its listeners of the change.
 */
public class DrillDownCommand extends BaseCommand {
  private OLAPDataSetInterface model;
  private TupleElementInterface tupleElement;

  /**
   * @param name the command name
   * @param swing true when run from a Swing action
   */
  public DrillDownCommand(String name, boolean swing) {
    super(name);
  }

  /** @param model the OLAP data set */
  public void setModel(OLAPDataSetInterface model) {
    this.model = model;
  }

  /** @param tupleElement the header member to drill down on */
  public void setTupleElement(TupleElementInterface tupleElement) {
    this.tupleElement = tupleElement;
  }

  /**
   * Drills down on the member, when the data set is one that can.
   * @param arg not used
   */
  public void execute(Object arg) {
    if (model instanceof BusinessQueryToOLAPDataSetAdapter && tupleElement != null) {
      try {
        ((BusinessQueryToOLAPDataSetAdapter)model).drillDown(tupleElement);
      }
      catch (OLAPException e) {
        Log.getInstance(DrillDownCommand.class.getName()).error(e);
      }
    }
  }
}
