package com.ralnoro.actionprovider;

import com.ralnoro.commands.ContentsChangedInterface;
import com.ralnoro.commands.DynamicAttributeCommandInterface;
import com.ralnoro.entities.AttributeDescriptorInterface;
import com.ralnoro.entities.AttributeSetException;

import java.awt.event.ActionEvent;

import javax.swing.event.SwingPropertyChangeSupport;

/**
 * A BaseAction usable as a Swing Action (buttons, menu items). By default
 * {@link #actionPerformed(ActionEvent)} hands every modifiable attribute to the command,
 * runs it, and when the command reports changed contents fires an
 * {@link ActionProviderEvent} to the listeners of the action's provider.
 */
public class SwingAction extends BaseAction implements com.ralnoro.swing.util.Action {
  private SwingPropertyChangeSupport changeSupport;
  private boolean enabled = true;

  /** Creates an enabled action without attributes. */
  public SwingAction() {
  }

  /**
   * Runs the command with the action's attributes.
   *
   * @param e the event.
   */
  public void actionPerformed(ActionEvent e) {
    DynamicAttributeCommandInterface cmd = getCommand();
    if (cmd == null) {
      return;
    }
    AttributeDescriptorInterface[] descriptors = getAttributeDescriptors();
    for (int i = 0; i < descriptors.length; i++) {
      if (descriptors[i].isModifiable()) {
        try {
          cmd.setAttribute(descriptors[i].getName(), getValue(descriptors[i].getName()));
        }
        catch (AttributeSetException ase) {
          // the command has no such input
        }
      }
    }
    cmd.execute(null);
    BaseActionProvider provider = getActionProvider();
    if (cmd instanceof ContentsChangedInterface && provider != null
        && ((ContentsChangedInterface) cmd).isContentsChanged()) {
      ContentsChangedInterface cci = (ContentsChangedInterface) cmd;
      provider.fireContentsChanged(new ActionProviderEvent(cci.getEventSource(), cci.getEventInfo()));
    }
  }

  /** @return true if the action is enabled. */
  public boolean isEnabled() {
    return enabled;
  }

  /** @param b true to enable the action. */
  public void setEnabled(boolean b) {
    boolean old = enabled;
    enabled = b;
    if (old != b && changeSupport != null) {
      changeSupport.firePropertyChange("enabled", Boolean.valueOf(old), Boolean.valueOf(b));
    }
  }

  /** @param listener a listener for value and enabled changes. */
  public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    if (changeSupport == null) {
      changeSupport = new SwingPropertyChangeSupport(this);
    }
    changeSupport.addPropertyChangeListener(listener);
  }

  /** @param listener the listener to remove. */
  public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
    if (changeSupport != null) {
      changeSupport.removePropertyChangeListener(listener);
    }
  }

  /**
   * Makes a copy for one request, keeping the enabled state.
   *
   * @return the copy, or null if the class cannot be instantiated.
   */
  public BaseAction copy() {
    BaseAction c = super.copy();
    if (c instanceof SwingAction) {
      ((SwingAction) c).enabled = enabled;
    }
    return c;
  }

  /** Notifies the property change listeners. */
  protected void valueChanged(String key, Object oldValue, Object newValue) {
    if (changeSupport != null) {
      changeSupport.firePropertyChange(key, oldValue, newValue);
    }
  }
}
