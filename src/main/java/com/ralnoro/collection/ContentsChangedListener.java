package com.ralnoro.collection;

import java.util.EventListener;

/**
 * Listens for changes of a source's contents.
 */
public interface ContentsChangedListener extends EventListener {
   public void contentsChanged(ContentsChangedEvent event);
}
