/*
 * Stand-in for the information service's path URLs: the address of a repository object.
 */
package com.ralnoro.services.information.metadata;

/**
 * An SBIP URL, {@code SBIP://<repository>/<rootTree>[/<folder>...]/<name>(<type>)}, taken apart.
 * {@code SBIP://Repo/} names the repository itself (no root tree, path, name or type). For a URL
 * naming a root folder, such as {@code SBIP://Repo/Root(Folder)}, {@link #getName()} returns the
 * same String object as {@link #getRootTree()}.
 */
public class PathUrl {
  private static final String PREFIX = "SBIP://";
  private final String url;
  private String repository;
  private String rootTree;
  private String path;
  private String name;
  private String type;

  /** @param url the URL text */
  public PathUrl(String url) {
    this.url = url;
    String rest = url.startsWith(PREFIX) ? url.substring(PREFIX.length()) : url;
    int slash = rest.indexOf('/');
    repository = slash < 0 ? rest : rest.substring(0, slash);
    rest = slash < 0 ? "" : rest.substring(slash + 1);
    int open = rest.lastIndexOf('(');
    if (rest.endsWith(")") && open >= 0) {
      type = rest.substring(open + 1, rest.length() - 1);
      rest = rest.substring(0, open);
    }
    if (rest.length() > 0) {
      String[] elements = rest.split("/");
      rootTree = elements[0];
      name = elements[elements.length - 1];
      if (elements.length > 2) {
        path = rest.substring(rootTree.length() + 1, rest.length() - name.length() - 1);
      }
    }
  }

  /** @return the repository name */
  public String getRepository() {
    return repository;
  }

  /** @return the root folder's name, or null */
  public String getRootTree() {
    return rootTree;
  }

  /** @return the folders between the root folder and the name ("a/b"), or null if none */
  public String getPath() {
    return path;
  }

  /** @return the last element without its type, or null */
  public String getName() {
    return name;
  }

  /** @return the type in brackets at the end, or null */
  public String getType() {
    return type;
  }

  /** @return the URL text */
  public String toString() {
    return url;
  }
}
