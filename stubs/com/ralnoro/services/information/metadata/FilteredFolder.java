/*
 * Stand-in for the information service's metadata objects: a folder as a search
 * of an in-memory repository returns it.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A folder with only the objects and subfolders a search kept; everything else is the folder's own.
 */
public class FilteredFolder implements FilteredFolderInterface {
  private final Folder source;
  private final List items;
  private final List subfolders;

  /**
   * @param source the folder searched
   * @param items the objects kept
   * @param subfolders the subfolders searched (FilteredFolder objects)
   */
  public FilteredFolder(Folder source, List items, List subfolders) {
    this.source = source;
    this.items = items;
    this.subfolders = subfolders;
  }

  /** @return the folder searched */
  public Folder getSource() {
    return source;
  }

  /** {@inheritDoc} */
  public List getItems() {
    return new ArrayList(items);
  }

  /** {@inheritDoc} */
  public List getSubfolders() {
    return new ArrayList(subfolders);
  }

  /** {@inheritDoc} */
  public FolderInterface getSubfolder(String name) {
    for (Iterator it = subfolders.iterator(); it.hasNext();) {
      FilteredFolder folder = (FilteredFolder) it.next();
      if (folder.getName().equals(name)) {
        return folder;
      }
    }
    return null;
  }

  /** {@inheritDoc} */
  public String getEntityKey() {
    return source.getEntityKey();
  }

  /** {@inheritDoc} */
  public FolderInterface makeSubfolder(String name) throws ServiceException {
    return source.makeSubfolder(name);
  }

  /** {@inheritDoc} */
  public void deleteSubfolder(String name) throws ServiceException {
    source.deleteSubfolder(name);
  }

  /** {@inheritDoc} */
  public String getName() {
    return source.getName();
  }

  /** {@inheritDoc} */
  public void setName(String name) throws ServiceException {
    source.setName(name);
  }

  /** {@inheritDoc} */
  public void update() {
    source.update();
  }

  /** {@inheritDoc} */
  public String getType() {
    return source.getType();
  }

  /** {@inheritDoc} */
  public String getDescription() {
    return source.getDescription();
  }

  /** {@inheritDoc} */
  public Date getModifyDate() {
    return source.getModifyDate();
  }

  /** {@inheritDoc} */
  public Date getCreateDate() {
    return source.getCreateDate();
  }

  /** {@inheritDoc} */
  public List getKeywords() {
    return source.getKeywords();
  }

  /** {@inheritDoc} */
  public Object getRepositoryEntity() {
    return source.getRepositoryEntity();
  }

  /** {@inheritDoc} */
  public PathUrl getPathUrl() {
    return source.getPathUrl();
  }

  /** {@inheritDoc} */
  public String getParentPath(String rootTree) throws ServiceException {
    return source.getParentPath(rootTree);
  }

  /** {@inheritDoc} */
  public String getReposId() {
    return source.getReposId();
  }

  /** {@inheritDoc} */
  public void delete() throws ServiceException {
    source.delete();
  }

  /** {@inheritDoc} */
  public void copyTo(FolderInterface target, String newName) throws ServiceException {
    source.copyTo(target, newName);
  }

  /** {@inheritDoc} */
  public void moveTo(FolderInterface target) throws ServiceException {
    source.moveTo(target);
  }
}
