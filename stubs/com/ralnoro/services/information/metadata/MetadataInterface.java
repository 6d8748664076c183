/*
 * Stand-in for the information service's metadata interface: one object of a
 * repository, as the service hands it out.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

/**
 * An object of a repository (a report, an information map, a stored process, a folder, ...).
 */
public interface MetadataInterface {
  /** @return the object's name */
  String getName() throws RemoteException;

  /**
   * Renames the object.
   * @param name the new name
   * @throws ServiceException if the folder already holds an object of that name and type
   */
  void setName(String name) throws ServiceException, RemoteException;

  /** Stores the object's changes; marks it modified now. */
  void update() throws ServiceException, RemoteException;

  /** @return the type shown to users, e.g. "Report" or "Folder" */
  String getType() throws RemoteException;

  /** @return the description */
  String getDescription() throws ServiceException, RemoteException;

  /** @return the time of the last change */
  Date getModifyDate() throws ServiceException, RemoteException;

  /** @return the time of creation */
  Date getCreateDate() throws ServiceException, RemoteException;

  /** @return the keywords (Strings) */
  List getKeywords() throws ServiceException, RemoteException;

  /**
   * @return the metadata-server object behind this one: a TreeImpl for a folder, a
   *   TransformationImpl for a report, information map or stored process, else a RootImpl
   */
  Object getRepositoryEntity() throws ServiceException, RemoteException;

  /** @return the object's SBIP URL, {@code SBIP://<repository>/<root>/.../<name>(<type>)} */
  PathUrl getPathUrl() throws ServiceException, RemoteException;

  /**
   * @param rootTree the name of the object's root folder
   * @return the path of the object's folder from the root folder on ("Root/sub"); "" for a root folder
   * @throws ServiceException if the object is not under that root folder
   */
  String getParentPath(String rootTree) throws ServiceException, RemoteException;

  /** @return the ID of the object's repository */
  String getReposId() throws RemoteException;

  /** Deletes the object (a folder with all it holds). */
  void delete() throws ServiceException, RemoteException;

  /**
   * Copies the object (a folder with all it holds) into a folder.
   * @param target the folder
   * @param newName the name of the copy
   * @throws ServiceException if the name is taken there, or a folder would be copied into itself
   */
  void copyTo(FolderInterface target, String newName) throws ServiceException, RemoteException;

  /**
   * Moves the object into a folder.
   * @param target the folder
   * @throws ServiceException if the name is taken there, or a folder would be moved into itself
   */
  void moveTo(FolderInterface target) throws ServiceException, RemoteException;
}
