package com.ralnoro.actionprovider;

import com.ralnoro.entities.AttributeSetException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A request for actions: "which actions does support type X offer in area Y of view Z".
 * It carries named attributes describing the spot (model, selected row, column, tuple
 * element, ...) from which supports and strategies compute the actions' attribute values.
 */
public class ActionSupportFilter {
  private final String actionSupportType;
  private final String areaType;
  private final Object viewer;
  private final Map attributes = new HashMap();
  private Locale locale;
  private int actionIndex = 1;

  /**
   * Creates a filter.
   *
   * @param actionSupportType the support type, for example "OLAP_TABLEVIEW_SUPPORT".
   * @param areaType the area type, for example "DATA_CELL_AREA".
   * @param viewer the view asking (an ActionProviderViewInterface), or null.
   */
  public ActionSupportFilter(String actionSupportType, String areaType, Object viewer) {
    this.actionSupportType = actionSupportType;
    this.areaType = areaType;
    this.viewer = viewer;
  }

  /** @return the support type. */
  public String getActionSupportType() {
    return actionSupportType;
  }

  /** @return the area type. */
  public String getAreaType() {
    return areaType;
  }

  /** @return the view asking, or null when it is none or not an ActionProviderViewInterface. */
  public ActionProviderViewInterface getViewer() {
    return viewer instanceof ActionProviderViewInterface ? (ActionProviderViewInterface) viewer : null;
  }

  /** @return the locale of the request (the default locale unless set). */
  public Locale getLocale() {
    return locale == null ? Locale.getDefault() : locale;
  }

  /** @param locale the locale of the request. */
  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  /**
   * @return the 1-based number of the copy being built when a support offers several
   *         actions of one type (DynamicActionCountInterface); 1 otherwise.
   */
  public int getActionIndex() {
    return actionIndex;
  }

  /** @param actionIndex the 1-based number of the copy being built. */
  public void setActionIndex(int actionIndex) {
    this.actionIndex = actionIndex;
  }

  /**
   * @param name the attribute name.
   * @return the value, or null when absent.
   */
  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  /**
   * Sets an attribute.
   *
   * @param name the attribute name.
   * @param value the value (may be null).
   * @throws AttributeSetException if the name is null.
   */
  public void setAttribute(String name, Object value) throws AttributeSetException {
    if (name == null) {
      throw new AttributeSetException("No attribute name");
    }
    attributes.put(name, value);
  }

  /**
   * @param name the attribute name.
   * @return true if the attribute was set (even to null).
   */
  public boolean containsAttributeNamed(String name) {
    return attributes.containsKey(name);
  }

  /** @param name the attribute to remove. */
  public void removeAttribute(String name) {
    attributes.remove(name);
  }

  /** @return the names of the attributes set. */
  public Collection getAttributeNames() {
    return attributes.keySet();
  }
}
