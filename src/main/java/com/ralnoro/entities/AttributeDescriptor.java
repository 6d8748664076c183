package com.ralnoro.entities;

import java.util.HashMap;
import java.util.Map;

/**
 * The default attribute descriptor: modifiable and visible unless told otherwise.
 */
public class AttributeDescriptor implements AttributeDescriptorInterface {
  private final String name;
  private AttributeType type;
  private boolean modifiable = true;
  private boolean visible = true;
  private Map supplementalProperties;

  /**
   * Creates a modifiable, visible descriptor.
   *
   * @param name the attribute name.
   */
  public AttributeDescriptor(String name) {
    this.name = name;
  }

  /**
   * Creates a descriptor with the settings of another one.
   *
   * @param other the descriptor to copy.
   */
  public AttributeDescriptor(AttributeDescriptorInterface other) {
    this(other.getName());
    type = other.getType();
    modifiable = other.isModifiable();
    visible = other.isVisible();
    if (other instanceof AttributeDescriptor && ((AttributeDescriptor) other).supplementalProperties != null) {
      supplementalProperties = new HashMap(((AttributeDescriptor) other).supplementalProperties);
    }
  }

  /** {@inheritDoc} */
  public String getName() {
    return name;
  }

  /** {@inheritDoc} */
  public AttributeType getType() {
    return type;
  }

  /** {@inheritDoc} */
  public void setType(AttributeType type) {
    this.type = type;
  }

  /** {@inheritDoc} */
  public boolean isModifiable() {
    return modifiable;
  }

  /** {@inheritDoc} */
  public void setModifiable(boolean modifiable) {
    this.modifiable = modifiable;
  }

  /** {@inheritDoc} */
  public boolean isVisible() {
    return visible;
  }

  /** {@inheritDoc} */
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  /** {@inheritDoc} */
  public Object getSupplementalProperty(String key) {
    return supplementalProperties == null ? null : supplementalProperties.get(key);
  }

  /** {@inheritDoc} */
  public void setSupplementalProperty(String key, Object value) {
    if (supplementalProperties == null) {
      supplementalProperties = new HashMap();
    }
    supplementalProperties.put(key, value);
  }
}
