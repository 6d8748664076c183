/*
 * Stand-in for the information service: how it evaluates the XMLSelect search of a
 * filter against the objects of a repository.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.information.browse.BrowseMetadataInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Evaluates {@code <XMLSelect search="*[A/*[@X='v']/B/*[@Y='w']][...]"/>} on browse data:
 * each bracket must hold; {@code @X='v'} compares an attribute ignoring case; {@code A/*[...]}
 * holds when some object of the association (list value) A meets the brackets and the rest of the path.
 */
final class XMLSelect {
  private final String text;
  private int pos;

  private XMLSelect(String text) {
    this.text = text;
  }

  /**
   * @param xmlSelect the XMLSelect element
   * @param item an object's browse data
   * @return whether the object meets the search
   * @throws IllegalArgumentException if the search is not of the form above
   */
  static boolean matches(String xmlSelect, BrowseMetadataInterface item) {
    int start = xmlSelect.toLowerCase().indexOf("search=\"");
    int end = start < 0 ? -1 : xmlSelect.indexOf('"', start + 8);
    if (end < 0) {
      throw new IllegalArgumentException(xmlSelect);
    }
    String search = xmlSelect.substring(start + 8, end).replace("&quot;", "\"").replace("&lt;", "<")
      .replace("&gt;", ">").replace("&apos;", "'").replace("&amp;", "&");
    XMLSelect parser = new XMLSelect(search);
    List test = parser.nodeTest();
    if (parser.pos != search.length()) {
      throw new IllegalArgumentException(search);
    }
    return holds(test, item);
  }

  /* '*' followed by brackets; a bracket is a String[]{attr, value} or a List of {association, node test} pairs. */
  private List nodeTest() {
    expect('*');
    List brackets = new ArrayList();
    while (pos < text.length() && text.charAt(pos) == '[') {
      pos++;
      if (text.charAt(pos) == '@') {
        pos++;
        String attribute = name();
        expect('=');
        char quote = text.charAt(pos);
        int close = text.indexOf(quote, pos + 1);
        if ((quote != '\'' && quote != '"') || close < 0) {
          throw new IllegalArgumentException(text);
        }
        brackets.add(new String[] {attribute, text.substring(pos + 1, close)});
        pos = close + 1;
      } else {
        List path = new ArrayList();
        do {
          String association = name();
          expect('/');
          path.add(new Object[] {association, nodeTest()});
        } while (pos < text.length() && text.charAt(pos) == '/' && ++pos > 0);
        brackets.add(path);
      }
      expect(']');
    }
    return brackets;
  }

  private String name() {
    int start = pos;
    while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) {
      pos++;
    }
    if (start == pos) {
      throw new IllegalArgumentException(text);
    }
    return text.substring(start, pos);
  }

  private void expect(char c) {
    if (pos >= text.length() || text.charAt(pos) != c) {
      throw new IllegalArgumentException(text);
    }
    pos++;
  }

  private static boolean holds(List nodeTest, BrowseMetadataInterface item) {
    for (Iterator it = nodeTest.iterator(); it.hasNext();) {
      Object bracket = it.next();
      if (bracket instanceof String[]) {
        Object value = item.get(((String[]) bracket)[0]);
        if (value == null || !value.toString().equalsIgnoreCase(((String[]) bracket)[1])) {
          return false;
        }
      } else if (!exists((List) bracket, 0, item)) {
        return false;
      }
    }
    return true;
  }

  private static boolean exists(List path, int step, BrowseMetadataInterface item) {
    Object[] pair = (Object[]) path.get(step);
    Object related = item.get((String) pair[0]);
    if (related instanceof List) {
      for (Iterator it = ((List) related).iterator(); it.hasNext();) {
        BrowseMetadataInterface other = (BrowseMetadataInterface) it.next();
        if (holds((List) pair[1], other) && (step + 1 == path.size() || exists(path, step + 1, other))) {
          return true;
        }
      }
    }
    return false;
  }
}
