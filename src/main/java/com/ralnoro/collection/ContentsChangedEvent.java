package com.ralnoro.collection;

import java.util.EventObject;

/**
 * Tells that the contents of a source have changed.
 */
public class ContentsChangedEvent extends EventObject {
   private final Object info;

   /** @param source the object whose contents changed */
   public ContentsChangedEvent(Object source) {
      this(source, null);
   }

   /**
    * @param source the object whose contents changed
    * @param info what the source says about the change, or null
    */
   public ContentsChangedEvent(Object source, Object info) {
      super(source);
      this.info = info;
   }

   /** Returns what the source says about the change, or null. */
   public Object getInfo() {
      return info;
   }
}
