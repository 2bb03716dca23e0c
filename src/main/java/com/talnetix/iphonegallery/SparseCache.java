/*
 * Lazily creates and keeps one CacheEntry per int key in a SparseArray.
 */
package com.talnetix.iphonegallery;

import android.util.SparseArray;

import java.util.Set;

public final class SparseCache {

    public SparseArray entries;
    public Set keys;
    public int size;

    /**
     * Repeated calls with the same key return the same entry; entries must be assigned before the
     * first call.
     */
    public final CacheEntry getOrCreate(int key) {
        final SparseArray array = entries;
        CacheEntry entry = (CacheEntry) array.get(key);

        if (entry == null) {
            entry = new CacheEntry();
            array.put(key, entry);
        }

        return entry;
    }
}
