/*
 * Holds a loaded drawable together with the request and cache details behind it. Equality covers
 * all seven fields.
 */
package com.talnetix.iphonegallery

import android.graphics.drawable.Drawable
import coil.memory.MemoryCache

internal class CachedImageResult(
    override val drawable: Drawable,
    override val dataSource: ImageRequest,
    val cachePolicy: DrawableType,
    val memoryCacheKey: MemoryCache.Key?,
    val tag: String?,
    val isSampled: Boolean,
    val isPlaceholder: Boolean
) : ImageResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedImageResult) return false
        return drawable == other.drawable && dataSource == other.dataSource && cachePolicy == other.cachePolicy && memoryCacheKey == other.memoryCacheKey && tag == other.tag && isSampled == other.isSampled && isPlaceholder == other.isPlaceholder
    }

    /**
     * Hashes the same seven fields that equals compares, with a null key or tag adding 0, so two
     * equal results always get the same hash.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + cachePolicy.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholder.hashCode()
        return result
    }

}
