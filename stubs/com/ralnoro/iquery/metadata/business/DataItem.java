/*
 * Stand-in for the business-query layer: a data item, a business item that
 * draws on a data source.
 */
package com.ralnoro.iquery.metadata.business;

/**
 * A data item. Its expression names what it draws on; for an OLAP item that is
 * a unique name such as <code>[Geography].[Geography].[Country]</code>.
 */
public class DataItem extends BusinessItem {
  private final String expression;
  private BusinessModel businessModel;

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
}
