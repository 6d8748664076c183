/*
 * Stand-in for the business-query layer: a data source built from a business query.
 */
package com.ralnoro.iquery.intelligentquery;

import com.ralnoro.iquery.metadata.business.BusinessQuery;

/**
 * Something (e.g. an OLAP data set) that was built from a business query.
 */
public interface BusinessQueryProviderInterface {
  /**
   * @return the business query, or null
   */
  BusinessQuery getBusinessQuery();
}
