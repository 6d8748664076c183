package com.ralnoro.commands;

import com.ralnoro.entities.AttributeSetException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The base of all commands. A command is a named unit of work whose inputs are bean
 * properties: {@link #setAttribute(String, Object)} calls the public setter
 * <code>set&lt;Name&gt;</code> of the subclass that takes the value (wrappers are
 * unboxed for primitive parameters).
 */
public abstract class BaseCommand implements DynamicAttributeCommandInterface {
  private String name;

  /** Creates a command without a name. */
  public BaseCommand() {
  }

  /**
   * Creates a named command.
   *
   * @param name the command name (its user-visible description).
   */
  public BaseCommand(String name) {
    this.name = name;
  }

  /** @return the command name. */
  public String getName() {
    return name;
  }

  /** @param name the command name. */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Runs the command.
   *
   * @param arg an argument, usually null.
   */
  public abstract void execute(Object arg);

  /**
   * Sets a named input by calling the matching public bean setter.
   *
   * @param attributeName the property name, for example "folderName" for setFolderName.
   * @param value the value.
   * @throws AttributeSetException if there is no setter taking the value, or the setter failed.
   */
  public void setAttribute(String attributeName, Object value) throws AttributeSetException {
    if (attributeName == null || attributeName.length() == 0) {
      throw new AttributeSetException("No attribute name");
    }
    String setter = "set" + Character.toUpperCase(attributeName.charAt(0)) + attributeName.substring(1);
    Method[] methods = getClass().getMethods();
    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];
      if (!m.getName().equals(setter) || m.getParameterTypes().length != 1 || Modifier.isStatic(m.getModifiers())) {
        continue;
      }
      if (!accepts(m.getParameterTypes()[0], value)) {
        continue;
      }
      try {
        m.invoke(this, new Object[] {value});
        return;
      }
      catch (InvocationTargetException e) {
        throw new AttributeSetException(attributeName + ": " + e.getCause(), e.getCause());
      }
      catch (IllegalAccessException e) {
        throw new AttributeSetException(attributeName + ": " + e.getMessage(), e);
      }
    }
    throw new AttributeSetException(getClass().getName() + " has no attribute " + attributeName
        + (value == null ? "" : " of type " + value.getClass().getName()));
  }

  /** Tells whether a parameter of the given type takes the value. */
  private static boolean accepts(Class type, Object value) {
    if (!type.isPrimitive()) {
      return value == null || type.isInstance(value);
    }
    if (value == null) {
      return false;
    }
    return (type == int.class && value instanceof Integer)
        || (type == boolean.class && value instanceof Boolean)
        || (type == long.class && (value instanceof Long || value instanceof Integer))
        || (type == double.class && value instanceof Number)
        || (type == float.class && (value instanceof Float || value instanceof Integer))
        || (type == short.class && value instanceof Short)
        || (type == byte.class && value instanceof Byte)
        || (type == char.class && value instanceof Character);
  }
}
