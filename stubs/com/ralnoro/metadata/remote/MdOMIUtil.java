/*
 * Stand-in for the metadata server's client library: the query helper.
 */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.RootImpl;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Queries the metadata server of a factory's connection.
 */
public class MdOMIUtil {
  private static final Pattern SEARCH =
    Pattern.compile("\\s*<XMLSELECT\\s+Search\\s*=\\s*\"@(\\w+)\\s*=\\s*'([^']*)'\"\\s*/>\\s*");

  private final MdFactoryImpl factory;

  MdOMIUtil(MdFactoryImpl factory) {
    this.factory = factory;
  }

  /**
   * Returns the objects of a type stored in a repository, narrowed by an attribute search.
   * @param store the client store the objects are read into
   * @param repositoryId the repository ID
   * @param type the metadata type, e.g. "ServerComponent"
   * @param flags the read flags (the in-memory server always returns whole objects)
   * @param options null, or <code>&lt;XMLSELECT Search="@Attribute='value'"/&gt;</code>;
   *        attribute names are matched ignoring case, values exactly
   * @return the matching objects
   * @throws MdException if not connected, the repository is unknown or the options are not understood
   */
  public List getMetadataObjectsSubset(MdObjectStore store, String repositoryId, String type,
      int flags, String options) throws MdException, RemoteException {
    String attribute = null;
    String value = null;
    if (options != null && options.trim().length() > 0) {
      Matcher m = SEARCH.matcher(options);
      if (!m.matches()) {
        throw new MdException("Unsupported select options: " + options);
      }
      attribute = m.group(1);
      value = m.group(2);
    }
    List result = new ArrayList();
    for (Iterator it = factory.server(type + " " + options).getObjects(repositoryId).iterator(); it.hasNext();) {
      RootImpl object = (RootImpl) it.next();
      if (object.getType().equals(type) && (attribute == null || value.equals(object.getAttribute(attribute)))) {
        result.add(object);
      }
    }
    return result;
  }
}
