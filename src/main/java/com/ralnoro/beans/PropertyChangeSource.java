package com.ralnoro.beans;

import java.beans.PropertyChangeListener;

/**
 * An object that fires property change events.
 */
public interface PropertyChangeSource {
   /** Adds a listener for all properties. */
   public void addPropertyChangeListener(PropertyChangeListener listener);

   /** Removes a listener added before. */
   public void removePropertyChangeListener(PropertyChangeListener listener);
}
