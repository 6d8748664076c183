package com.ralnoro.commands;

import com.ralnoro.entities.AttributeSetException;

/**
 * A command whose inputs are set by name (from the attributes of the action that runs it)
 * and that is then executed.
 */
public interface DynamicAttributeCommandInterface {

  /**
   * Sets a named input of the command.
   *
   * @param name the attribute name (the bean property of the command).
   * @param value the value.
   * @throws AttributeSetException if the command has no such input or the value does not fit it.
   */
  public void setAttribute(String name, Object value) throws AttributeSetException;

  /**
   * Runs the command.
   *
   * @param arg an argument, usually null.
   */
  public void execute(Object arg);
}
