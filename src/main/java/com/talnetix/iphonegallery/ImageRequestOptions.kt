/*
 * Holds the settings of one image request and compares them by value. equals checks all fifteen
 * fields but skips color space below API 26. hashCode mixes the same fields in the same order with
 * the usual multiply-by-31 scheme.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import coil.request.CachePolicy as RequestTransform
import coil.size.Scale
import okhttp3.Headers

class ImageRequestOptions(
    val context: Context,
    val config: Bitmap.Config,
    val colorSpace: ColorSpace?,
    val size: Size,
    val scale: Scale,
    val memoryCache: Boolean,
    val diskCache: Boolean,
    val noCache: Boolean,
    val data: String?,
    val headers: Headers,
    val tags: Tags,
    val parameters: Parameters,
    val transformation: RequestTransform,
    val placeholder: RequestTransform,
    val fallback: RequestTransform
) {
    /**
     * Returns false for null or for any object that is not an ImageRequestOptions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ImageRequestOptions) {
            return this.context == other.context &&
                this.config == other.config &&
                (Build.VERSION.SDK_INT < 26 || this.colorSpace == other.colorSpace) &&
                this.size == other.size &&
                this.scale == other.scale &&
                this.memoryCache == other.memoryCache &&
                this.diskCache == other.diskCache &&
                this.noCache == other.noCache &&
                this.data == other.data &&
                this.headers == other.headers &&
                this.tags == other.tags &&
                this.parameters == other.parameters &&
                this.transformation == other.transformation &&
                this.placeholder == other.placeholder &&
                this.fallback == other.fallback
        }
        return false
    }

    override fun hashCode(): Int {
        var result = this.context.hashCode()
        // Each step multiplies the running value by 31 and adds the next field's hash, and Int
        // overflow simply wraps around.
        result = 31 * result + this.config.hashCode()
        // Nullable fields add 0 when null, so a null color space or null data still gives a stable
        // hash.
        result = 31 * result + (this.colorSpace?.hashCode() ?: 0)
        result = 31 * result + this.size.hashCode()
        result = 31 * result + this.scale.hashCode()
        result = 31 * result + this.memoryCache.hashCode()
        result = 31 * result + this.diskCache.hashCode()
        result = 31 * result + this.noCache.hashCode()
        result = 31 * result + (this.data?.hashCode() ?: 0)
        result = 31 * result + this.headers.hashCode()
        // Tags and parameters are hashed through their inner tags and entries collections rather
        // than through the wrapper objects.
        result = 31 * result + this.tags.tags.hashCode()
        result = 31 * result + this.parameters.entries.hashCode()
        result = 31 * result + this.transformation.hashCode()
        result = 31 * result + this.placeholder.hashCode()
        result = 31 * result + this.fallback.hashCode()
        return result
    }
}
