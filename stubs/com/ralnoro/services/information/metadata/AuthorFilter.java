/*
 * Stand-in for the information service: a filter that keeps objects by their author.
 */
package com.ralnoro.services.information.metadata;

/**
 * Keeps the objects whose owner (a person of a responsible party with role "Owner", the
 * author a listing shows) has the name set with {@link #setName(String)}, ignoring case.
 */
public class AuthorFilter extends KeywordFilter {
  private String author;

  /** Makes a filter with no author (it keeps everything). */
  public AuthorFilter() {
  }

  /** @param name the author's name */
  public void setName(String name) {
    author = name;
  }

  /** {@inheritDoc} */
  public String getXMLSelectString() {
    if (author == null) {
      return null;
    }
    return "<XMLSelect search=\"*[ResponsibleParties/*[@Role='Owner']/Persons/*[@Name="
      + literal(author) + "]]\" />";
  }
}
