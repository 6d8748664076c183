/*
 * Stand-in for the information service's metadata interface: a folder of a repository.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * A folder of a repository.
 */
public interface FolderInterface extends MetadataInterface {
  /** @return the folder's entity key */
  String getEntityKey() throws RemoteException;

  /**
   * @param name a subfolder's name
   * @return that subfolder, or null if there is none
   */
  FolderInterface getSubfolder(String name) throws ServiceException, RemoteException;

  /** @return the subfolders (FolderInterface objects) */
  List getSubfolders() throws ServiceException, RemoteException;

  /** @return the objects that are not folders (MetadataInterface objects) */
  List getItems() throws ServiceException, RemoteException;

  /**
   * @param name the new folder's name
   * @return the new subfolder
   * @throws ServiceException if the name is taken
   */
  FolderInterface makeSubfolder(String name) throws ServiceException, RemoteException;

  /**
   * Deletes a subfolder with all it holds.
   * @param name the subfolder's name
   * @throws ServiceException if there is no such subfolder
   */
  void deleteSubfolder(String name) throws ServiceException, RemoteException;
}
