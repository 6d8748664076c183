/*
 * Stand-in for the information service's browse interface: what a listing
 * returns for one object.
 */
package com.ralnoro.services.information.browse;

import java.util.List;

/**
 * The data of one repository object as a listing returns it.
 */
public interface BrowseMetadataInterface {
  /** @return the object's name */
  String getName();

  /** @return the type shown to users, e.g. "Report", "InformationMap", "StoredProcess", "Folder" */
  String getSmartType();

  /** @return the metadata type, e.g. "Transformation" or "Tree" */
  String getNativeType();

  /** @return whether the object is a folder */
  boolean isAFolder();

  /** @return the time of the last change, in milliseconds */
  long getModifyDate();

  /** @return the time of creation, in milliseconds */
  long getCreateDate();

  /** @return the keywords (Strings) */
  List getKeywords();

  /** @return the description */
  String getDescription();

  /** @return the object's entity key */
  String getISEntityKey();

  /**
   * @param attribute an attribute or association name, e.g. "TransformRole", "Role", "Name",
   *   "ResponsibleParties", "Persons", "Keywords"
   * @return its value: a String, or for an association a List of BrowseMetadataInterface; null if none
   */
  Object get(String attribute);
}
