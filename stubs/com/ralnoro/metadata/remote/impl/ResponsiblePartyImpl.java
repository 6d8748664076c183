/*
 * Stand-in for the metadata server's object model: the persons who hold one role
 * (owner, author, ...) for an object.
 */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;

/**
 * A responsible party: its role is the attribute "Role".
 */
public class ResponsiblePartyImpl extends RootImpl {
  /** @param role the role, e.g. "Owner" */
  public ResponsiblePartyImpl(String role) {
    super(role);
    setAttribute("Role", role);
  }

  /** @return the persons (PersonImpl objects; live list) */
  public AssociationList getPersons() throws MdException, RemoteException {
    return getAssociation("Persons");
  }
}
