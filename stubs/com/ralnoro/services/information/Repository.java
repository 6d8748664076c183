/*
 * Stand-in for the information service: a repository of the signed-in user,
 * held in memory.
 */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.FilteredFolder;
import com.ralnoro.services.information.metadata.FilteredFolderInterface;
import com.ralnoro.services.information.metadata.Folder;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.RepositoryObject;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An in-memory repository. Fill it with {@link #makeRootFolder(String)},
 * {@link Folder#makeSubfolder(String)} and {@link Folder#makeItem(String, String)}.
 */
public class Repository implements RepositoryInterface {
  private final String name;
  private final Folder top;
  private UserContextInterface userContext;

  /** @param name the repository's name, the first part of its SBIP URLs */
  public Repository(String name) {
    this.name = name;
    try {
      top = new Folder(this);
    } catch (ServiceException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Makes a root folder.
   * @param folderName its name
   * @return the new folder
   * @throws ServiceException if the name is taken
   */
  public Folder makeRootFolder(String folderName) throws ServiceException {
    return top.makeSubfolder(folderName);
  }

  /** @return the repository's ID (here its name) */
  public String getReposId() {
    return name;
  }

  /** {@inheritDoc} */
  public String getISName() {
    return name;
  }

  /**
   * @return the repository's own user context, holding this repository alone
   */
  public synchronized UserContextInterface getUserContext() {
    if (userContext == null) {
      UserContext user = new UserContext();
      user.getRepositories().add(this);
      userContext = user;
    }
    return userContext;
  }

  /** {@inheritDoc} */
  public List getRootFolders() {
    return top.getSubfolders();
  }

  /** {@inheritDoc} */
  public FolderInterface getRootFolder(String folderName) {
    return top.getSubfolder(folderName);
  }

  /** {@inheritDoc} */
  public MetadataInterface getObjectByPath(PathUrl path) {
    if (!name.equals(path.getRepository()) || path.getRootTree() == null) {
      return null;
    }
    FolderInterface folder = top.getSubfolder(path.getRootTree());
    if (path.getPath() == null && path.getName() == path.getRootTree()) {
      return folder;
    }
    String[] folders = path.getPath() == null ? new String[0] : path.getPath().split("/");
    for (int i = 0; i < folders.length && folder != null; i++) {
      folder = ((Folder) folder).getSubfolder(folders[i]);
    }
    if (folder != null) {
      List children = ((Folder) folder).getSubfolders();
      children.addAll(((Folder) folder).getItems());
      for (Iterator it = children.iterator(); it.hasNext();) {
        RepositoryObject child = (RepositoryObject) it.next();
        if (child.getName().equals(path.getName()) && (path.getType() == null || child.getType().equals(path.getType()))) {
          return child;
        }
      }
    }
    return null;
  }

  /**
   * @param entityKey an entity key
   * @return the object of this repository with that key, or null
   */
  public RepositoryObject getObjectByEntityKey(String entityKey) {
    for (Iterator it = below(top, true).iterator(); it.hasNext();) {
      RepositoryObject object = (RepositoryObject) it.next();
      if (object.getEntityKey().equals(entityKey)) {
        return object;
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  public BrowseMetadataInterface browseFetch(String entityKey, FilterInterface filter) throws ServiceException {
    RepositoryObject object = getObjectByEntityKey(entityKey);
    if (object == null) {
      throw new ServiceException("No object with entity key " + entityKey + " in " + name);
    }
    return object.browse();
  }

  /** {@inheritDoc} */
  public List browseFolder(String folderEntityKey, FilterInterface filter) throws ServiceException {
    return browse(below(folder(folderEntityKey), false), filter);
  }

  /** {@inheritDoc} */
  public List browseFolderRecursive(String folderEntityKey, FilterInterface filter) throws ServiceException {
    return browse(below(folder(folderEntityKey), true), filter);
  }

  /** {@inheritDoc} */
  public FilteredFolderInterface searchTreeFromBaseWithScope(FolderInterface base, FilterInterface filter, int scope)
    throws ServiceException {
    if (!(base instanceof Folder)) {
      throw new ServiceException("Not a folder of " + name + ": " + base);
    }
    return searchTree((Folder) base, filter, scope != 0);
  }

  /** {@inheritDoc} */
  public List search(FilterInterface filter) {
    List found = new ArrayList();
    for (Iterator it = below(top, true).iterator(); it.hasNext();) {
      RepositoryObject object = (RepositoryObject) it.next();
      if (accepts(filter, object)) {
        found.add(object);
      }
    }
    return found;
  }

  private FilteredFolder searchTree(Folder folder, FilterInterface filter, boolean deep) {
    List items = new ArrayList();
    for (Iterator it = folder.getItems().iterator(); it.hasNext();) {
      RepositoryObject item = (RepositoryObject) it.next();
      if (accepts(filter, item)) {
        items.add(item);
      }
    }
    List subfolders = new ArrayList();
    if (deep) {
      for (Iterator it = folder.getSubfolders().iterator(); it.hasNext();) {
        subfolders.add(searchTree((Folder) it.next(), filter, true));
      }
    }
    return new FilteredFolder(folder, items, subfolders);
  }

  private Folder folder(String entityKey) throws ServiceException {
    RepositoryObject object = getObjectByEntityKey(entityKey);
    if (!(object instanceof Folder)) {
      throw new ServiceException("No folder with entity key " + entityKey + " in " + name);
    }
    return (Folder) object;
  }

  /* The objects in a folder, depth first when deep. */
  private static List below(Folder folder, boolean deep) {
    List objects = new ArrayList();
    for (Iterator it = folder.getSubfolders().iterator(); it.hasNext();) {
      Folder sub = (Folder) it.next();
      objects.add(sub);
      if (deep) {
        objects.addAll(below(sub, true));
      }
    }
    objects.addAll(folder.getItems());
    return objects;
  }

  private static List browse(List objects, FilterInterface filter) {
    List found = new ArrayList();
    for (Iterator it = objects.iterator(); it.hasNext();) {
      RepositoryObject object = (RepositoryObject) it.next();
      if (accepts(filter, object)) {
        found.add(object.browse());
      }
    }
    return found;
  }

  private static boolean accepts(FilterInterface filter, RepositoryObject object) {
    return !(filter instanceof Filter) || ((Filter) filter).accept(object.browse());
  }
}
