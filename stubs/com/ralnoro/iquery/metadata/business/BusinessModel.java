/*
 * Stand-in for the business-query layer: a business model, the data sources
 * and items a query can use.
 */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.StructureOfData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A business model: its objects (data sources, data items, nested models) in order.
 */
public class BusinessModel {
  private final List objects = new ArrayList();

  /**
   * Adds an object to the model; a data item then belongs to this model.
   * @param object a data source, data item or nested business model
   */
  public void addObject(Object object) {
    objects.add(object);
    if (object instanceof DataItem) {
      ((DataItem) object).setBusinessModel(this);
    }
  }

  /**
   * Returns the objects of a class, in order.
   * @param nested true to look inside nested business models too
   * @param type the class of the objects wanted
   * @return the objects found, never null
   */
  public List getObjects(boolean nested, Class type) {
    List found = new ArrayList();
    for (Iterator it = objects.iterator(); it.hasNext();) {
      Object object = it.next();
      if (type.isInstance(object)) {
        found.add(object);
      }
      if (nested && object instanceof BusinessModel) {
        found.addAll(((BusinessModel) object).getObjects(true, type));
      }
    }
    return found;
  }

  /**
   * @return OLAP if the model (or a nested one) has a cube data source, else relational
   */
  public StructureOfData getStructure() {
    return getObjects(true, DataSourceCube.class).isEmpty() ? StructureOfData.RELATIONAL : StructureOfData.OLAP;
  }

  /**
   * Returns the business item with an ID, looking inside nested models too.
   * @param id the item ID
   * @return the item, or null if there is none
   * @throws MetadataException if the ID is null
   */
  public BusinessItem getBusinessItemByID(String id) throws MetadataException {
    if (id == null) {
      throw new MetadataException("No business item ID given");
    }
    for (Iterator it = getObjects(true, BusinessItem.class).iterator(); it.hasNext();) {
      BusinessItem item = (BusinessItem) it.next();
      if (id.equals(item.getID())) {
        return item;
      }
    }
    return null;
  }
}
