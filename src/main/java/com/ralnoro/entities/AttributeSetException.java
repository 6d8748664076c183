package com.ralnoro.entities;

/**
 * Thrown when an attribute of an action, a command or an action support filter
 * cannot be set: the attribute is unknown, not modifiable, or the value has the wrong type.
 */
public class AttributeSetException extends Exception {

  /**
   * Creates the exception with a message.
   *
   * @param message the reason the attribute could not be set.
   */
  public AttributeSetException(String message) {
    super(message);
  }

  /**
   * Creates the exception with a message and the underlying cause.
   *
   * @param message the reason the attribute could not be set.
   * @param cause the underlying exception.
   */
  public AttributeSetException(String message, Throwable cause) {
    super(message, cause);
  }
}
