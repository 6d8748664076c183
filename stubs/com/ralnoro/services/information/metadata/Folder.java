/*
 * Stand-in for the information service's metadata objects: a folder of an
 * in-memory repository.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Repository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A folder of an in-memory repository: its subfolders and objects, in the order made.
 * In a folder no two objects of one type share a name.
 */
public class Folder extends RepositoryObject implements FolderInterface {
  private final List children = new ArrayList();

  /**
   * Makes the top of a repository, the folder that holds its root folders.
   * @param repository the repository
   */
  public Folder(Repository repository) throws ServiceException {
    super(repository, null, null, "Folder");
  }

  private Folder(Folder parent, String name) throws ServiceException {
    super(parent.repository, parent, name, "Folder");
  }

  /** {@inheritDoc} */
  public FolderInterface getSubfolder(String name) {
    for (Iterator it = children.iterator(); it.hasNext();) {
      Object child = it.next();
      if (child instanceof Folder && ((Folder) child).getName().equals(name)) {
        return (Folder) child;
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  public List getSubfolders() {
    List folders = new ArrayList();
    for (Iterator it = children.iterator(); it.hasNext();) {
      Object child = it.next();
      if (child instanceof Folder) {
        folders.add(child);
      }
    }
    return folders;
  }

  /** {@inheritDoc} */
  public List getItems() {
    List items = new ArrayList(children);
    items.removeAll(getSubfolders());
    return items;
  }

  /** {@inheritDoc} */
  public Folder makeSubfolder(String name) throws ServiceException {
    return new Folder(this, name);
  }

  /** {@inheritDoc} */
  public void deleteSubfolder(String name) throws ServiceException {
    Folder folder = (Folder) getSubfolder(name);
    if (folder == null) {
      throw new ServiceException("No folder " + name + " in " + getName());
    }
    folder.delete();
  }

  /**
   * Makes an object in this folder.
   * @param name its name
   * @param type its smart type, e.g. "Report", "InformationMap", "StoredProcess"
   * @return the new object
   * @throws ServiceException if the folder already holds an object of that name and type
   */
  public RepositoryObject makeItem(String name, String type) throws ServiceException {
    return new RepositoryObject(repository, this, name, type);
  }

  /** Copies the folder with all it holds. */
  RepositoryObject copyInto(Folder to, String newName) throws ServiceException {
    checkNotAbove(to);
    Folder copy = to.makeSubfolder(newName);
    for (Iterator it = new ArrayList(children).iterator(); it.hasNext();) {
      RepositoryObject child = (RepositoryObject) it.next();
      child.copyInto(copy, child.getName());
    }
    return copy;
  }

  void checkFree(String name, String type, RepositoryObject except) throws ServiceException {
    for (Iterator it = children.iterator(); it.hasNext();) {
      RepositoryObject child = (RepositoryObject) it.next();
      if (child != except && child.getName().equals(name) && child.getType().equals(type)) {
        throw new ServiceException(getName() + " already holds " + name + "(" + type + ")");
      }
    }
  }

  void add(RepositoryObject child) throws ServiceException {
    checkFree(child.getName(), child.getType(), child);
    children.add(child);
    child.parent = this;
  }

  void remove(RepositoryObject child) {
    children.remove(child);
    child.parent = null;
  }

  /**
   * @param folder a folder of the in-memory repository, possibly as a search returned it
   * @return the folder itself
   * @throws ServiceException if it is no such folder
   */
  static Folder of(FolderInterface folder) throws ServiceException {
    if (folder instanceof FilteredFolder) {
      return ((FilteredFolder) folder).getSource();
    }
    if (!(folder instanceof Folder)) {
      throw new ServiceException("Not a folder of an in-memory repository: " + folder);
    }
    return (Folder) folder;
  }
}
