/*
 * A mutable CreationExtras: construction copies every entry of the given extras into the inherited
 * map, get casts whatever is stored under a key to that key's type, and putExtra adds or replaces
 * one entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.CreationExtras.Key as ContextKey

class BundleExtras(initialExtras: CreationExtras = EmptyContextKeyElement) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: ContextKey<T>): T? {
        // A missing key gives null.
        return map[key] as T?
    }

    /**
     * Associate the give key with the new value.
     */
    fun <T> putExtra(key: ContextKey<T>, extra: T) {
        map[key] = extra
    }
}
