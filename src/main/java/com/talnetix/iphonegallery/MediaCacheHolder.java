/*
 * Groups four final containers, created once per holder: two EntryMap instances, a LongSparseArray
 * keyed by long and a SparseArray keyed by int.
 */
package com.talnetix.iphonegallery;

import android.util.SparseArray;
import androidx.collection.LongSparseArray;

public final class MediaCacheHolder {
  public final EntryMap thumbCache = new EntryMap();

  public final LongSparseArray loadQueue = new LongSparseArray();

  public final EntryMap metadataCache = new EntryMap();

  public final SparseArray sparseEntries = new SparseArray();
}
