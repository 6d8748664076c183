package com.ralnoro.collection;

/**
 * A source of contents-changed events.
 */
public interface ContentsChangedSource {
   /** Adds a listener to be told of changes of the contents. */
   public void addContentsChangedListener(ContentsChangedListener listener);

   /** Removes a listener added with {@link #addContentsChangedListener}. */
   public void removeContentsChangedListener(ContentsChangedListener listener);
}
