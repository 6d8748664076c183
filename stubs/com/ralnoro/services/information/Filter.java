/*
 * Stand-in for the information service: the conditions a listing or search
 * keeps objects by.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.information.browse.BrowseMetadataInterface;

/**
 * A filter: an optional type, name and attribute condition, and an optional XMLSelect
 * search of subclasses (see {@link #getXMLSelectString()}). With no condition it keeps everything.
 */
public class Filter implements FilterInterface {
  private String type;
  private String name;
  private FilterComponent component;
  private String omrRepository;
  private int omrFlags;
  private String omrTemplate;

  /** Makes a filter that keeps everything. */
  public Filter() {
  }

  /**
   * Makes a filter with one attribute condition.
   * @param attribute the attribute name
   * @param relation see {@link FilterComponent}
   * @param value the value to compare with
   */
  public Filter(String attribute, int relation, String value) {
    component = new FilterComponent(attribute, relation, value);
  }

  /** {@inheritDoc} */
  public void setOMRRepository(String reposName) {
    omrRepository = reposName;
  }

  /** {@inheritDoc} */
  public void setOMRFlags(int flags) {
    omrFlags = flags;
  }

  /** {@inheritDoc} */
  public void setOMRTemplate(String template) {
    omrTemplate = template;
  }

  /** {@inheritDoc} */
  public void setType(String type) {
    this.type = type;
  }

  /** {@inheritDoc} */
  public void setName(String name) {
    this.name = name;
  }

  /** {@inheritDoc} */
  public void setFilterComponent(FilterComponent component) {
    this.component = component;
  }

  /**
   * @return an XMLSelect element whose search expression objects must meet, or null for none.
   *   Expressions of the form {@code *[Assoc/*[@Attr='v']/Assoc2/*[@Attr2='w']][...]} are evaluated.
   */
  public String getXMLSelectString() {
    return null;
  }

  /**
   * @param item an object's browse data
   * @return whether the object meets every condition of the filter
   */
  boolean accept(BrowseMetadataInterface item) {
    if (type != null && !type.equalsIgnoreCase(item.getSmartType()) && !type.equalsIgnoreCase(item.getNativeType())) {
      return false;
    }
    if (name != null && !name.equalsIgnoreCase(item.getName())) {
      return false;
    }
    if (component != null && !component.accept(item)) {
      return false;
    }
    String select = getXMLSelectString();
    return select == null || XMLSelect.matches(select, item);
  }
}
