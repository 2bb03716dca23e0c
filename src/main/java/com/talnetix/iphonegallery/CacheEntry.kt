/*
 * Pairs a cached value with the key of its memory-cache entry, which may be null.
 */
package com.talnetix.iphonegallery

internal data class CacheEntry<T>(
    val value: T,
    val memoryCacheKey: String?,
) {
    override fun toString(): String = "Entry(value=$value, memoryCacheKey=$memoryCacheKey)"
}
