/*
 * Small standalone helpers used around image loading. They share no state except the request
 * manager each View keeps in its tag, which getRequestManager creates once and then reuses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import java.io.Closeable
import java.io.File
import coil.request.ViewTargetRequestManager as RequestManager
import coil.size.Scale
import okhttp3.Headers

/**
 * RGBA_F16 is offered only from API 26 (O); older devices get ARGB_8888 alone.
 */
val SUPPORTED_CONFIGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
} else {
    arrayOf(Bitmap.Config.ARGB_8888)
}

val DEFAULT_CONFIG = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    Bitmap.Config.HARDWARE
} else {
    Bitmap.Config.ARGB_8888
}

val EMPTY_HEADERS: Headers = Headers.Builder().build()

/**
 * Runtime exceptions from close still propagate; only checked ones, such as IOException, are
 * swallowed.
 */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (e: Exception) {
    }
}

fun MimeTypeMap.getMimeType(value: String?): String? {
    if (value == null) return null
    if (value.isBlank()) return null
    // Drops the fragment, then the query, then the directories, then takes the text after the last
    // dot: dir/photo.jpg?w=1#top gives jpg, and a name with no dot gives an empty extension.
    val extension = value.substringBeforeLast('#').substringBeforeLast('?').substringAfterLast('/').substringAfterLast('.', "")
    return getMimeTypeFromExtension(extension)
}

internal fun View.getRequestManager(): RequestManager {
    val tag = getTag(R.id.coil_request_manager)
    val existing = tag as? RequestManager
    if (existing !== null) return existing
    // Checked again under the view's lock so that two racing callers don't both create and
    // register a manager.
    synchronized(this) {
        val tag2 = getTag(R.id.coil_request_manager)
        val existing2 = tag2 as? RequestManager
        if (existing2 !== null) return existing2
        val requestManager = RequestManager(this)
        addOnAttachStateChangeListener(requestManager)
        setTag(R.id.coil_request_manager, requestManager)
        return requestManager
    }
}

fun Context.getCacheDirectory(): File {
    // Throws IllegalStateException when cacheDir is null; mkdirs recreates the directory if it was
    // removed.
    val dir = cacheDir ?: error("cacheDir == null")
    dir.mkdirs()
    return dir
}

/**
 * A PixelSize gives its pixel count; any other dimension maps to Int.MIN_VALUE for FILL and
 * Int.MAX_VALUE for FIT.
 */
fun SizeDimension.getDimension(scale: Scale): Int {
    return when (this) {
        is PixelSize -> pixels
        else -> when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}

fun Uri.isAndroidAssetUri(): Boolean {
    return scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"
}
