/*
 * Stand-in for the information service: a filter that keeps objects by their keywords.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the objects that have every keyword added (ignoring case), through an XMLSelect search.
 */
public class KeywordFilter extends Filter {
  private final List keywords = new ArrayList();

  /** Makes a filter with no keyword (it keeps everything). */
  public KeywordFilter() {
  }

  /** @param keyword a keyword the objects must have */
  public void addKeyword(String keyword) {
    keywords.add(keyword);
  }

  /** {@inheritDoc} */
  public String getXMLSelectString() {
    if (keywords.isEmpty()) {
      return null;
    }
    StringBuffer search = new StringBuffer("*");
    for (Iterator it = keywords.iterator(); it.hasNext();) {
      search.append("[Keywords/*[@Name=").append(literal((String) it.next())).append("]]");
    }
    return "<XMLSelect search=\"" + search + "\" />";
  }

  /**
   * @param value a value
   * @return the value quoted for an XMLSelect search attribute
   */
  protected static String literal(String value) {
    char quote = value.indexOf('\'') < 0 ? '\'' : '"';
    return (quote + value + quote).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
  }
}
