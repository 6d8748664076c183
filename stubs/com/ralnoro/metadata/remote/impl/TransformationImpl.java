/*
 * Stand-in for the metadata server's object model: a transformation (a report,
 * an information map, a stored process).
 */
package com.ralnoro.metadata.remote.impl;

/**
 * A transformation; its role is the attribute "TransformRole".
 */
public class TransformationImpl extends RootImpl {
  /**
   * @param name the name
   * @param role the role, e.g. "Report", "InformationMap" or "StoredProcess"
   */
  public TransformationImpl(String name, String role) {
    super(name);
    setAttribute("TransformRole", role);
  }

  /** @return the role, e.g. "Report" */
  public String getTransformRole() {
    return getAttribute("TransformRole");
  }
}
