/*
 * Stand-in for the information service: the conditions a listing or search
 * keeps objects by.
 */
package com.ralnoro.services.information;

/**
 * Conditions on repository objects. The OMR settings tell a metadata server what
 * to read with each object; the in-memory repository reads everything and keeps them only.
 */
public interface FilterInterface {
  /** @param reposName the repository the OMR request goes to */
  void setOMRRepository(String reposName);

  /** @param flags the OMR request flags */
  void setOMRFlags(int flags);

  /** @param template the OMR template (the associations to read with each object) */
  void setOMRTemplate(String template);

  /** @param type the type of the objects to keep (smart type such as "Report", or native type such as "Tree") */
  void setType(String type);

  /** @param name the name of the objects to keep (for an author filter: the author's name) */
  void setName(String name);

  /** @param component the attribute condition of the filter */
  void setFilterComponent(FilterComponent component);
}
