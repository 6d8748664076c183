/*
 * Stand-in for the information service's browse interface: what a listing
 * returns for one object.
 */
package com.ralnoro.services.information.browse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Browse data held in a map: "Name", "SmartType", "NativeType", "Description", "ISEntityKey",
 * "IsAFolder" (Boolean), "ModifyDate" and "CreateDate" (Long), "Keywords" (List of BrowseMetadata
 * named after each keyword) and any further attributes and associations.
 */
public class BrowseMetadata implements BrowseMetadataInterface {
  private final Map values;

  /** @param values the attributes and associations, by name */
  public BrowseMetadata(Map values) {
    this.values = values;
  }

  /** {@inheritDoc} */
  public String getName() {
    return (String) values.get("Name");
  }

  /** {@inheritDoc} */
  public String getSmartType() {
    return (String) values.get("SmartType");
  }

  /** {@inheritDoc} */
  public String getNativeType() {
    return (String) values.get("NativeType");
  }

  /** {@inheritDoc} */
  public boolean isAFolder() {
    return Boolean.TRUE.equals(values.get("IsAFolder"));
  }

  /** {@inheritDoc} */
  public long getModifyDate() {
    Long date = (Long) values.get("ModifyDate");
    return date == null ? 0 : date.longValue();
  }

  /** {@inheritDoc} */
  public long getCreateDate() {
    Long date = (Long) values.get("CreateDate");
    return date == null ? 0 : date.longValue();
  }

  /** {@inheritDoc} */
  public List getKeywords() {
    List keywords = new ArrayList();
    List objects = (List) values.get("Keywords");
    if (objects != null) {
      for (Iterator it = objects.iterator(); it.hasNext();) {
        keywords.add(((BrowseMetadataInterface) it.next()).getName());
      }
    }
    return keywords;
  }

  /** {@inheritDoc} */
  public String getDescription() {
    return (String) values.get("Description");
  }

  /** {@inheritDoc} */
  public String getISEntityKey() {
    return (String) values.get("ISEntityKey");
  }

  /** {@inheritDoc} */
  public Object get(String attribute) {
    return values.get(attribute);
  }
}
