package com.ralnoro.collection;

import java.util.EventObject;

/**
 * Tells that the contents of a source have changed.
 */
public class ContentsChangedEvent extends EventObject {
   private final Object info;

   public ContentsChangedEvent(Object source) {
      this(source, null);
   }

   public ContentsChangedEvent(Object source, Object info) {
      super(source);
      this.info = info;
   }

   /** Returns what the source says about the change, or null. */
   public Object getInfo() {
      return info;
   }
}
