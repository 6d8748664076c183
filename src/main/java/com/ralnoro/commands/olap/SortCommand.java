package com.ralnoro.commands.olap;

import com.ralnoro.storage.iquery.BusinessQueryToOLAPDataSetAdapter;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.TupleElementInterface;

/**
 * Sorts the OLAP table.
 * <ul>
 * <b>Attributes</b>
 * <li>sortCategory : 100 = by cell values: the tuples of the other axis are ordered by the cells they meet
 *     along the chosen header tuple (the tupleElements, else the tuple up to the tupleElement);
 *     200 = by level label: the members of the chosen title's level (uniqueLevelName) are ordered by label.
 * <li>sortType : 2 = ascending, 3 = descending, 10 = clear that sort.
 * </ul>
 */
public class SortCommand extends BaseOLAPCommand {
  private int sortType = 2;
  private int sortCategory = 100;

  /**
   * @param name the command name (its user-visible description).
   * @param swing true when run from a Swing view.
   */
  public SortCommand(String name, boolean swing) {
    super(name, swing);
  }

  /** @return 2 ascending, 3 descending, 10 clear. */
  public int getSortType() {
    return sortType;
  }

  /** @param sortType 2 ascending, 3 descending, 10 clear. */
  public void setSortType(int sortType) {
    this.sortType = sortType;
  }

  /** @return 100 by cell values, 200 by level label. */
  public int getSortCategory() {
    return sortCategory;
  }

  /** @param sortCategory 100 by cell values, 200 by level label. */
  public void setSortCategory(int sortCategory) {
    this.sortCategory = sortCategory;
  }

  /** {@inheritDoc} */
  protected void execute(BusinessQueryToOLAPDataSetAdapter dataSet) throws OLAPException {
    if (sortCategory == 200) {
      String level = getChosenLevelName();
      if (level == null) {
        return;
      }
      if (sortType == 10) {
        dataSet.clearLabelSort(level);
      }
      else {
        dataSet.sortByLabel(level, sortType == 2);
      }
      return;
    }
    AxisInterface axis = getChosenAxis();
    if (axis == null) {
      return;
    }
    int sortedAxis = 1 - axis.getAxisNumber();
    if (sortType == 10) {
      dataSet.clearCellValueSort(sortedAxis);
      return;
    }
    TupleElementInterface[] basis = getTupleElements();
    if (basis == null && getTupleElement() != null) {
      basis = getTupleElement().getTuple().getElements(0, getTupleElement().getTupleElementIndex() + 1);
    }
    if (basis == null) {
      return;
    }
    String[] names = new String[basis.length];
    for (int i = 0; i < basis.length; i++) {
      names[i] = basis[i].getName();
    }
    dataSet.sortByCellValues(sortedAxis, names, sortType == 2);
  }
}
