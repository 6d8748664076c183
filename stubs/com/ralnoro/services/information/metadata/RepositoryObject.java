/*
 * Stand-in for the information service's metadata objects: an object (a report,
 * an information map, a stored process, ...) of an in-memory repository.
 */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.impl.PersonImpl;
import com.ralnoro.metadata.remote.impl.ResponsiblePartyImpl;
import com.ralnoro.metadata.remote.impl.RootImpl;
import com.ralnoro.metadata.remote.impl.TransformationImpl;
import com.ralnoro.metadata.remote.impl.TreeImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Repository;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An object of an in-memory repository: name, type, description, keywords, dates,
 * responsible parties (kept on its metadata-server object) and entity key. Made with
 * {@link Folder#makeItem(String, String)}.
 */
public class RepositoryObject implements MetadataInterface {
  private static final List TRANSFORM_ROLES = Arrays.asList(new String[] {"Report", "InformationMap", "StoredProcess"});
  private static int lastKey;

  /** The repository the object is in. */
  protected final Repository repository;
  Folder parent;
  private String name;
  private final String type;
  private String description = "";
  private final List keywords = new ArrayList();
  private long created = System.currentTimeMillis();
  private long modified = created;
  private final RootImpl entity;
  private final String entityKey;

  /**
   * Makes an object in a folder.
   * @param repository the repository
   * @param parent the folder, or null for the top of the repository
   * @param name the name
   * @param type the smart type, "Folder" for folders
   * @throws ServiceException if the folder already holds an object of that name and type
   */
  RepositoryObject(Repository repository, Folder parent, String name, String type) throws ServiceException {
    this.repository = repository;
    this.name = name;
    this.type = type;
    if ("Folder".equals(type)) {
      entity = new TreeImpl(name);
    } else if (TRANSFORM_ROLES.contains(type)) {
      entity = new TransformationImpl(name, type);
    } else {
      entity = new RootImpl(name);
    }
    synchronized (RepositoryObject.class) {
      entityKey = "ISKEY" + (++lastKey);
    }
    if (parent != null) {
      parent.add(this);
    }
  }

  /** {@inheritDoc} */
  public String getName() {
    return name;
  }

  /** {@inheritDoc} */
  public void setName(String name) throws ServiceException {
    if (parent != null) {
      parent.checkFree(name, type, this);
    }
    this.name = name;
  }

  /** {@inheritDoc} */
  public void update() {
    modified = System.currentTimeMillis();
  }

  /** {@inheritDoc} */
  public String getType() {
    return type;
  }

  /** {@inheritDoc} */
  public String getDescription() {
    return description;
  }

  /** @param description the description */
  public void setDescription(String description) {
    this.description = description;
  }

  /** {@inheritDoc} */
  public Date getModifyDate() {
    return new Date(modified);
  }

  /** {@inheritDoc} */
  public Date getCreateDate() {
    return new Date(created);
  }

  /**
   * @param created the time of creation
   * @param modified the time of the last change
   */
  public void setDates(Date created, Date modified) {
    this.created = created.getTime();
    this.modified = modified.getTime();
  }

  /** {@inheritDoc} */
  public List getKeywords() {
    return new ArrayList(keywords);
  }

  /** @param keyword a keyword to add */
  public void addKeyword(String keyword) {
    keywords.add(keyword);
  }

  /**
   * Adds a person to the responsible party of a role, making the party if it is new.
   * @param role the role, e.g. "Owner" (the author a listing shows)
   * @param person the person's name
   */
  public void addResponsibleParty(String role, String person) {
    ResponsiblePartyImpl party = null;
    for (Iterator it = parties().iterator(); it.hasNext() && party == null;) {
      ResponsiblePartyImpl next = (ResponsiblePartyImpl) it.next();
      party = role.equals(next.getAttribute("Role")) ? next : null;
    }
    if (party == null) {
      party = new ResponsiblePartyImpl(role);
      parties().add(party);
    }
    persons(party).add(new PersonImpl(person));
  }

  /** {@inheritDoc} */
  public Object getRepositoryEntity() {
    return entity;
  }

  /** @return the object's entity key */
  public String getEntityKey() {
    return entityKey;
  }

  /** {@inheritDoc} */
  public PathUrl getPathUrl() {
    return new PathUrl("SBIP://" + repository.getISName() + "/" + pathFromRoot() + "(" + type + ")");
  }

  /** {@inheritDoc} */
  public String getParentPath(String rootTree) throws ServiceException {
    String path = pathFromRoot();
    String parentPath = path.indexOf('/') < 0 ? "" : path.substring(0, path.lastIndexOf('/'));
    if (rootTree != null && !(path + "/").startsWith(rootTree + "/")) {
      throw new ServiceException(name + " is not under " + rootTree);
    }
    return parentPath;
  }

  /** {@inheritDoc} */
  public String getReposId() {
    return repository.getReposId();
  }

  /** {@inheritDoc} */
  public void delete() throws ServiceException {
    if (parent == null) {
      throw new ServiceException(name + " is not in a folder");
    }
    parent.remove(this);
    parent = null;
  }

  /** {@inheritDoc} */
  public void copyTo(FolderInterface target, String newName) throws ServiceException {
    copyInto(Folder.of(target), newName);
  }

  /** {@inheritDoc} */
  public void moveTo(FolderInterface target) throws ServiceException {
    Folder to = Folder.of(target);
    if (to == parent) {
      return;
    }
    checkNotAbove(to);
    to.checkFree(name, type, this);
    parent.remove(this);
    to.add(this);
  }

  /**
   * @return the object's data as a listing returns it
   */
  public BrowseMetadataInterface browse() {
    Map values = new HashMap();
    values.put("Name", name);
    values.put("SmartType", type);
    values.put("NativeType", entity.getClass() == RootImpl.class ? type : entity.getType());
    values.put("IsAFolder", Boolean.valueOf(this instanceof Folder));
    values.put("ModifyDate", Long.valueOf(modified));
    values.put("CreateDate", Long.valueOf(created));
    values.put("Description", description);
    values.put("ISEntityKey", entityKey);
    values.put("TransformRole", entity.getAttribute("TransformRole"));
    List keywordObjects = new ArrayList();
    for (Iterator it = keywords.iterator(); it.hasNext();) {
      keywordObjects.add(named(it.next().toString()));
    }
    values.put("Keywords", keywordObjects);
    List partyObjects = new ArrayList();
    for (Iterator it = parties().iterator(); it.hasNext();) {
      ResponsiblePartyImpl party = (ResponsiblePartyImpl) it.next();
      List personObjects = new ArrayList();
      for (Iterator p = persons(party).iterator(); p.hasNext();) {
        personObjects.add(named(p.next().toString()));
      }
      Map partyValues = new HashMap();
      partyValues.put("Role", party.getAttribute("Role"));
      partyValues.put("Persons", personObjects);
      partyObjects.add(new BrowseMetadata(partyValues));
    }
    values.put("ResponsibleParties", partyObjects);
    return new BrowseMetadata(values);
  }

  /**
   * Copies the object into a folder.
   * @param to the folder
   * @param newName the name of the copy
   * @return the copy
   */
  RepositoryObject copyInto(Folder to, String newName) throws ServiceException {
    RepositoryObject copy = to.makeItem(newName, type);
    copy.description = description;
    copy.keywords.addAll(keywords);
    for (Iterator it = parties().iterator(); it.hasNext();) {
      ResponsiblePartyImpl party = (ResponsiblePartyImpl) it.next();
      for (Iterator p = persons(party).iterator(); p.hasNext();) {
        copy.addResponsibleParty(party.getAttribute("Role"), p.next().toString());
      }
    }
    return copy;
  }

  /** Refuses a folder that lies in this object (only folders hold anything). */
  void checkNotAbove(Folder folder) throws ServiceException {
    for (Folder f = folder; f != null; f = f.parent) {
      if (f == this) {
        throw new ServiceException(name + " cannot go into itself");
      }
    }
  }

  private String pathFromRoot() {
    String path = name;
    for (Folder f = parent; f != null && f.parent != null; f = f.parent) {
      path = f.getName() + "/" + path;
    }
    return path;
  }

  private AssociationList parties() {
    try {
      return entity.getResponsibleParties();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static AssociationList persons(ResponsiblePartyImpl party) {
    try {
      return party.getPersons();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static BrowseMetadata named(String name) {
    Map values = new HashMap();
    values.put("Name", name);
    return new BrowseMetadata(values);
  }
}
