/*
 * Stand-in for the metadata server's object model: the root of every metadata
 * object, with its name, attributes and associations.
 */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A metadata object. Its type is its class name without "Impl"; attributes are
 * named ignoring case; each association is a live {@link AssociationList}.
 */
public class RootImpl {
  private final String name;
  private final Map attributes = new TreeMap(String.CASE_INSENSITIVE_ORDER);
  private final Map associations = new HashMap();

  /** @param name the object's name */
  public RootImpl(String name) {
    this.name = name;
  }

  /** @return the object's name */
  public String getName() throws MdException, RemoteException {
    return name;
  }

  /** @return the metadata type, e.g. "ServerComponent" */
  public String getType() {
    String type = getClass().getSimpleName();
    return type.endsWith("Impl") ? type.substring(0, type.length() - 4) : type;
  }

  /**
   * @param attribute the attribute name, any case
   * @return its value, or null
   */
  public String getAttribute(String attribute) {
    return (String) attributes.get(attribute);
  }

  /**
   * @param attribute the attribute name, e.g. "ClassIdentifier"
   * @param value its value
   */
  public void setAttribute(String attribute, String value) {
    attributes.put(attribute, value);
  }

  /**
   * @return the responsible parties (ResponsiblePartyImpl objects; live list)
   */
  public AssociationList getResponsibleParties() throws MdException, RemoteException {
    return getAssociation("ResponsibleParties");
  }

  /** @return the object's name */
  public String toString() {
    return name;
  }

  /**
   * Returns the live list of an association, empty at first.
   * @param association the association name
   */
  protected AssociationList getAssociation(String association) {
    AssociationList list = (AssociationList) associations.get(association);
    if (list == null) {
      list = new AssociationList();
      associations.put(association, list);
    }
    return list;
  }
}
