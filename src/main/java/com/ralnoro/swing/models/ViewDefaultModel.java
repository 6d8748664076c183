package com.ralnoro.swing.models;

/**
 * A model that makes a default model of its own when none is set.
 */
public interface ViewDefaultModel {
   /** Tells whether the default model is in use, i.e. none was set. */
   public boolean isDefaultModelAttached();
}
