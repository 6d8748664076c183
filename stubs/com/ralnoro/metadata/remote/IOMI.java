/*
 * Stand-in for the metadata server (its OMI handle, as an information-service
 * repository hands it out): repositories of metadata objects held in memory.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A metadata server: for each repository ID the top-level objects stored in it.
 * The objects those refer to are reached through their associations.
 */
public class IOMI {
  private final Map repositories = new HashMap();

  /**
   * Stores an object in a repository, making the repository if it is new.
   * @param repositoryId the repository ID
   * @param object the metadata object
   */
  public synchronized void addObject(String repositoryId, RootImpl object) {
    List objects = (List) repositories.get(repositoryId);
    if (objects == null) {
      objects = new ArrayList();
      repositories.put(repositoryId, objects);
    }
    objects.add(object);
  }

  /**
   * Returns a copy of the objects stored in a repository.
   * @param repositoryId the repository ID
   * @return the objects
   * @throws MdException if there is no such repository
   */
  public synchronized List getObjects(String repositoryId) throws MdException {
    List objects = (List) repositories.get(repositoryId);
    if (objects == null) {
      throw new MdException("No repository " + repositoryId);
    }
    return new ArrayList(objects);
  }
}
