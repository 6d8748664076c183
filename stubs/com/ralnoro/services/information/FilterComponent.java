/*
 * Stand-in for the information service: one attribute condition of a filter.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.information.browse.BrowseMetadataInterface;

import java.util.regex.Pattern;

/**
 * A condition on one attribute: equals (0), contains (1), starts with (2) or ends
 * with (3) a value, ignoring case. A '*' inside the value stands for any text.
 */
public class FilterComponent {
  private final String attribute;
  private final int relation;
  private final String value;
  private int aggregation;

  /**
   * @param attribute the attribute name, e.g. "Name" or "Description"
   * @param relation 0 equals, 1 contains, 2 starts with, 3 ends with
   * @param value the value to compare with
   */
  public FilterComponent(String attribute, int relation, String value) {
    this.attribute = attribute;
    this.relation = relation;
    this.value = value;
  }

  /**
   * @param aggregation how the condition joins the filter's other conditions (0 = and);
   *   a filter here has one condition
   */
  public void setAggregation(int aggregation) {
    this.aggregation = aggregation;
  }

  /**
   * @param item an object's browse data
   * @return whether its attribute meets the condition
   */
  boolean accept(BrowseMetadataInterface item) {
    Object actual = item.get(attribute);
    if (actual == null || value == null || relation < 0 || relation > 3) {
      return false;
    }
    StringBuffer regex = new StringBuffer(relation == 1 || relation == 3 ? ".*" : "");
    String[] parts = value.split("\\*", -1);
    for (int i = 0; i < parts.length; i++) {
      regex.append(i > 0 ? ".*" : "").append(Pattern.quote(parts[i]));
    }
    regex.append(relation == 1 || relation == 2 ? ".*" : "");
    return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
      .matcher(actual.toString()).matches();
  }
}
