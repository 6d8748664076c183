package com.ralnoro.entities;

/**
 * The type of an attribute: a type name (for example "INTEGER") and the name of the
 * Java class its values have (for example "java.lang.Integer").
 */
public class AttributeType {
  private final String typeName;
  private final String className;

  /**
   * Creates an attribute type.
   *
   * @param typeName the symbolic name of the type.
   * @param className the fully qualified name of the class of the values.
   */
  public AttributeType(String typeName, String className) {
    this.typeName = typeName;
    this.className = className;
  }

  /** @return the symbolic name of the type. */
  public String getTypeName() {
    return typeName;
  }

  /** @return the fully qualified name of the class of the values. */
  public String getClassName() {
    return className;
  }

  /** @return the type name. */
  public String toString() {
    return typeName;
  }
}
