/*
 * Stand-in for the business-query layer: helpers for OLAP business models.
 */
package com.ralnoro.iquery.util;

import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.util.Strings;

/**
 * Helpers for OLAP business models.
 */
public class BusinessQueryOLAPUtil {
  private BusinessQueryOLAPUtil() {
  }

  /**
   * Returns the OLAP dimension a data item draws on: the first part of its
   * unique name <code>[Dimension].[...]</code>.
   * @param model the business model
   * @param item a data item of that model
   * @return the dimension name, or null if the item does not draw on an OLAP member
   * @throws MetadataException if the item is not in the model
   */
  public static String getDimensionName(BusinessModel model, DataItem item) throws MetadataException {
    if (model == null || !model.getObjects(true, DataItem.class).contains(item)) {
      throw new MetadataException("The data item is not in the business model");
    }
    String expression = item.getExpression();
    if (expression == null || !expression.startsWith("[") || !expression.endsWith("]")) {
      return null;
    }
    return Strings.split(expression, "[", "].[", "]")[0];
  }
}
