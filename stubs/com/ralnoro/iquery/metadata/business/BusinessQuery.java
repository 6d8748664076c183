/*
 * Stand-in for the business-query layer: a query on a business model.
 */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.StructureOfData;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on a business model: the data items of its result, by role.
 */
public class BusinessQuery {
  private final BusinessModel businessModel;
  private final List columns = new ArrayList();
  private final List rows = new ArrayList();

  /** @param businessModel the model the query reads, or null */
  public BusinessQuery(BusinessModel businessModel) {
    this.businessModel = businessModel;
  }

  /** @return the model the query reads, or null */
  public BusinessModel getBusinessModel() {
    return businessModel;
  }

  /** @return the structure of the query's input data, the structure of its model */
  public StructureOfData getInputStructure() {
    return businessModel == null ? null : businessModel.getStructure();
  }

  /**
   * Adds a result item.
   * @param role where the item goes
   * @param item the data item
   */
  public void addResultItem(Role role, DataItem item) {
    (role == Role.ROW ? rows : columns).add(item);
  }

  /**
   * @param role the role
   * @return the result items of that role, in order
   * @throws MetadataException if the role is null
   */
  public List getResultItems(Role role) throws MetadataException {
    if (role == null) {
      throw new MetadataException("No role given");
    }
    return new ArrayList(role == Role.ROW ? rows : columns);
  }
}
