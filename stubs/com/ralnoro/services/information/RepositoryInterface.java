/*
 * Stand-in for the information service: a repository of the signed-in user.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A repository the user can read from: a tree of root folders, their subfolders
 * and the objects in them, addressed by entity keys and by SBIP path URLs.
 */
public interface RepositoryInterface {
  /**
   * @return the repository's display name, the first part of its SBIP URLs
   */
  String getISName() throws RemoteException;

  /**
   * @return the user context the repository belongs to
   */
  UserContextInterface getUserContext() throws RemoteException;

  /**
   * @return the root folders (FolderInterface objects)
   */
  List getRootFolders() throws ServiceException, RemoteException;

  /**
   * @param name the name of a root folder
   * @return that root folder, or null if there is none
   */
  FolderInterface getRootFolder(String name) throws ServiceException, RemoteException;

  /**
   * @param path an SBIP URL of this repository
   * @return the object it names, or null if there is none
   */
  MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException;

  /**
   * Reads one object.
   * @param entityKey the object's entity key
   * @param filter not used, may be null
   * @return the object's browse data
   * @throws ServiceException if there is no object with that key
   */
  BrowseMetadataInterface browseFetch(String entityKey, FilterInterface filter)
    throws ServiceException, RemoteException;

  /**
   * Lists a folder.
   * @param folderEntityKey the folder's entity key
   * @param filter the objects to keep
   * @return the browse data of the folder's subfolders and objects the filter accepts
   * @throws ServiceException if the key names no folder
   */
  List browseFolder(String folderEntityKey, FilterInterface filter) throws ServiceException, RemoteException;

  /**
   * Lists a folder and all folders below it.
   * @param folderEntityKey the folder's entity key
   * @param filter the objects to keep
   * @return the browse data of every object below the folder that the filter accepts
   * @throws ServiceException if the key names no folder
   */
  List browseFolderRecursive(String folderEntityKey, FilterInterface filter) throws ServiceException, RemoteException;

  /**
   * Searches below a folder.
   * @param base the folder to start from
   * @param filter the objects to keep
   * @param scope 0 for the folder itself only, any other value for all folders below it too
   * @return the folder with only its matching objects (folders are not matched) and,
   *   for a deep search, its subfolders filtered the same way
   */
  FilteredFolderInterface searchTreeFromBaseWithScope(FolderInterface base, FilterInterface filter, int scope)
    throws ServiceException, RemoteException;

  /**
   * Searches the whole repository.
   * @param filter the objects to keep
   * @return the matching objects, folders included (MetadataInterface objects)
   */
  List search(FilterInterface filter) throws ServiceException, RemoteException;
}
