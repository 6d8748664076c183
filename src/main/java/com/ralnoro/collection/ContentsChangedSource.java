package com.ralnoro.collection;

/**
 * A source of contents-changed events.
 */
public interface ContentsChangedSource {
   public void addContentsChangedListener(ContentsChangedListener listener);

   public void removeContentsChangedListener(ContentsChangedListener listener);
}
