package com.ralnoro.commands.olap;

import com.ralnoro.actionprovider.util.olap.OLAPActionProviderUtil;
import com.ralnoro.commands.BaseCommand;
import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.util.Log;

/**
 * The base of the OLAP table view's commands: each changes the query of the OLAP data set
 * (the "model" attribute) at the spot the action was asked for.
 * <ul>
 * <b>Attributes</b> (set from the action by name)
 * <li>model : the OLAPDataSetInterface; the commands work on the OLAP server's data set.
 * <li>tupleElement : the header element chosen (header areas).
 * <li>tupleElements : the elements of its tuple up to and including it (header areas).
 * <li>axis : the axis of the header or title chosen.
 * <li>uniqueLevelName : the level of the title chosen (title area).
 * </ul>
 */
public abstract class BaseOLAPCommand extends BaseCommand {
  private final boolean swing;
  private OLAPDataSetInterface model;
  private TupleElementInterface tupleElement;
  private TupleElementInterface[] tupleElements;
  private AxisInterface axis;
  private String uniqueLevelName;

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public BaseOLAPCommand(String name, boolean swing) {
    super(name);
    this.swing = swing;
  }

  /** @return true when run from a Swing view. */
  public boolean isSwing() {
    return swing;
  }

  /** @return the OLAP data set. */
  public OLAPDataSetInterface getModel() {
    return model;
  }

  /** @param model the OLAP data set. */
  public void setModel(OLAPDataSetInterface model) {
    this.model = model;
  }

  /** @return the header element chosen, or null. */
  public TupleElementInterface getTupleElement() {
    return tupleElement;
  }

  /** @param tupleElement the header element chosen. */
  public void setTupleElement(TupleElementInterface tupleElement) {
    this.tupleElement = tupleElement;
  }

  /** @return the elements of the chosen element's tuple up to and including it, or null. */
  public TupleElementInterface[] getTupleElements() {
    return tupleElements;
  }

  /** @param tupleElements the elements of the chosen element's tuple up to and including it. */
  public void setTupleElements(TupleElementInterface[] tupleElements) {
    this.tupleElements = tupleElements;
  }

  /** @return the axis of the header or title chosen, or null. */
  public AxisInterface getAxis() {
    return axis;
  }

  /** @param axis the axis of the header or title chosen. */
  public void setAxis(AxisInterface axis) {
    this.axis = axis;
  }

  /** @return the level of the title chosen, or null. */
  public String getUniqueLevelName() {
    return uniqueLevelName;
  }

  /** @param uniqueLevelName the level of the title chosen. */
  public void setUniqueLevelName(String uniqueLevelName) {
    this.uniqueLevelName = uniqueLevelName;
  }

  /**
   * Runs the query change on the data set; does nothing when the model is not the OLAP server's data set.
   * An OLAPException is logged.
   *
   * @param arg not used.
   */
  public void execute(Object arg) {
    if (!(model instanceof BusinessQueryToOLAPDataSetAdapter)) {
      return;
    }
    try {
      execute((BusinessQueryToOLAPDataSetAdapter) model);
    }
    catch (OLAPException e) {
      Log.getInstance(getClass().getName()).error(e);
    }
  }

  /**
   * Changes the query.
   *
   * @param dataSet the OLAP server's data set.
   * @throws OLAPException when the data set refuses the change.
   */
  protected abstract void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException;

  /**
   * @return the axis of the chosen header element or title: the element's own axis, else the "axis"
   *         attribute, else the axis that shows the title's level; null if none.
   * @throws OLAPException when the data set cannot tell.
   */
  protected AxisInterface getChosenAxis() throws OLAPException {
    if (tupleElement != null) {
      return tupleElement.getTuple().getAxis();
    }
    if (axis != null) {
      return axis;
    }
    return OLAPActionProviderUtil.getLevelAxis(model, uniqueLevelName);
  }

  /**
   * @return the level of the chosen header element or title, or null.
   * @throws OLAPException when the element cannot tell.
   */
  protected String getChosenLevelName() throws OLAPException {
    return tupleElement != null ? tupleElement.getUniqueLevelName() : uniqueLevelName;
  }

  /**
   * @return the dimension of the chosen header element or title (from its axis' header positions), or null.
   * @throws OLAPException when the axis cannot tell.
   */
  protected String getChosenDimensionName() throws OLAPException {
    AxisInterface chosenAxis = getChosenAxis();
    String level = getChosenLevelName();
    if (chosenAxis == null || level == null) {
      return null;
    }
    String[] levels = chosenAxis.getUniqueLevelNames();
    for (int i = 0; i < levels.length; i++) {
      if (level.equals(levels[i])) {
        return chosenAxis.getDimensionNames()[i];
      }
    }
    return null;
  }
}
