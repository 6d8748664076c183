/*
 * Stand-in for the business-query layer: a data item, a business item that
 * draws on a data source.
 */
package com.ralnoro.iquery.metadata.business;

import java.util.HashSet;
import java.util.Set;

/**
 * A data item. Its expression names what it draws on; for an OLAP item that is
 * a unique name such as <code>[Geography].[Geography].[Country]</code>.
 */
public class DataItem extends BusinessItem {
  private final String expression;
  private BusinessModel businessModel;
  private String resultSetID;
  private StructureOfDataItem structure;
  private int expressionType;
  private DataItemActionType usage;
  private final Set supportedActions = new HashSet();

  /**
   * @param id the item's ID
   * @param label the text shown for it
   * @param expression what it draws on
   */
  public DataItem(String id, String label, String expression) {
    super(id, label);
    this.expression = expression;
  }

  /** @return what the item draws on */
  public String getExpression() {
    return expression;
  }

  /** @return the model the item was added to, or null */
  public BusinessModel getBusinessModel() {
    return businessModel;
  }

  void setBusinessModel(BusinessModel businessModel) {
    this.businessModel = businessModel;
  }

  /** @return the name of the item's column in the query result, or null */
  public String getResultSetID() {
    return resultSetID;
  }

  /** @param resultSetID the name of the item's column in the query result */
  public void setResultSetID(String resultSetID) {
    this.resultSetID = resultSetID;
  }

  /** @return whether the item is a measure or a column, or null */
  public StructureOfDataItem getStructure() {
    return structure;
  }

  /** @param structure whether the item is a measure or a column */
  public void setStructure(StructureOfDataItem structure) {
    this.structure = structure;
  }

  /** @return the kind of the item's expression (2 = a summarized expression) */
  public int getExpressionType() {
    return expressionType;
  }

  /** @param expressionType the kind of the item's expression */
  public void setExpressionType(int expressionType) {
    this.expressionType = expressionType;
  }

  /** @return how the item is used, e.g. as a category, or null */
  public DataItemActionType getUsage() {
    return usage;
  }

  /** @param usage how the item is used */
  public void setUsage(DataItemActionType usage) {
    this.usage = usage;
  }

  /**
   * @param action an action
   * @return true if the item supports it
   */
  public boolean isActionSupported(DataItemActionType action) {
    return supportedActions.contains(action);
  }

  /**
   * @param action an action
   * @param supported whether the item supports it
   */
  public void setActionSupported(DataItemActionType action, boolean supported) {
    if (supported) {
      supportedActions.add(action);
    } else {
      supportedActions.remove(action);
    }
  }
}
