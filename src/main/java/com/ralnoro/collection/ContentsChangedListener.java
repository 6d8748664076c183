package com.ralnoro.collection;

import java.util.EventListener;

/**
 * Listens for changes of a source's contents.
 */
public interface ContentsChangedListener extends EventListener {
   /** Called when the contents of the source have changed. */
   public void contentsChanged(ContentsChangedEvent event);
}
