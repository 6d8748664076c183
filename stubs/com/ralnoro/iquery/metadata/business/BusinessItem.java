/*
 * Stand-in for the business-query layer: an item of a business model.
 */
package com.ralnoro.iquery.metadata.business;

/**
 * An item of a business model, with an ID and a label.
 */
public class BusinessItem {
  private final String id;
  private final String label;

  /**
   * @param id the item's ID, unique in its model
   * @param label the text shown for it
   */
  public BusinessItem(String id, String label) {
    this.id = id;
    this.label = label;
  }

  /** @return the item's ID */
  public String getID() {
    return id;
  }

  /** @return the text shown for the item */
  public String getLabel() {
    return label;
  }
}
