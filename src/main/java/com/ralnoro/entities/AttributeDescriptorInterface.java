package com.ralnoro.entities;

/**
 * Describes one named attribute of an entity (an action or a filter): its name, its type,
 * whether it can be changed and shown, and free supplemental properties such as
 * "DYNAMIC" (Boolean.FALSE = the value is not recalculated per request) or "ENCODE".
 */
public interface AttributeDescriptorInterface {

  /** @return the attribute name. */
  public String getName();

  /** @return the type of the attribute, or null when not declared. */
  public AttributeType getType();

  /** @param type the type of the attribute. */
  public void setType(AttributeType type);

  /** @return true if the attribute value may be changed and handed on to commands. */
  public boolean isModifiable();

  /** @param modifiable true if the attribute value may be changed. */
  public void setModifiable(boolean modifiable);

  /** @return true if the attribute is shown to users of the entity. */
  public boolean isVisible();

  /** @param visible true if the attribute is shown to users of the entity. */
  public void setVisible(boolean visible);

  /**
   * Returns a supplemental property.
   *
   * @param key the property key.
   * @return the value, or null when not set.
   */
  public Object getSupplementalProperty(String key);

  /**
   * Sets a supplemental property.
   *
   * @param key the property key.
   * @param value the value.
   */
  public void setSupplementalProperty(String key, Object value);
}
