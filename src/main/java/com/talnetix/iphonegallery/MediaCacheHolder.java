package com.talnetix.iphonegallery;

import android.util.SparseArray;

/**
 * All caches are final and created eagerly, so they are never null.
 */
public final class MediaCacheHolder {
  public final EntryMap thumbCache = new EntryMap();

  public final LoadQueue loadQueue = new LoadQueue();

  public final EntryMap metadataCache = new EntryMap();

  public final SparseArray sparseEntries = new SparseArray();
}
