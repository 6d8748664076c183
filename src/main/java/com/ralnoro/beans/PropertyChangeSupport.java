package com.ralnoro.beans;

import java.beans.PropertyChangeEvent;

/**
 * Keeps property change listeners for a source and fires events to them.
 */
public class PropertyChangeSupport extends java.beans.PropertyChangeSupport {
   /**
    * @param source the object the events come from
    */
   public PropertyChangeSupport(Object source) {
      super(source);
   }

   /**
    * Delivers a ready-made event to the listeners (unless its old and new values are equal and not null).
    * @param event the event
    */
   public void processPropertyChange(PropertyChangeEvent event) {
      firePropertyChange(event);
   }
}
