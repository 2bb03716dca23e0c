/*
 * Holds one immutable set of image request settings: four TaskDispatcher slots, a Coil transition
 * factory, a precision, a bitmap config, two flags, three optional drawables and Coil cache
 * policies for memory, disk and network.
 */
package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.request.CachePolicy
import coil.size.Precision as ScaleMode
import coil.transition.Transition.Factory as RequestListener

data class ImageLoadOptions(
    val fetcher: TaskDispatcher,
    val decoder: TaskDispatcher,
    val transformer: TaskDispatcher,
    val cacheStrategy: TaskDispatcher,
    val listener: RequestListener,
    val scale: ScaleMode,
    val bitmapConfig: Bitmap.Config,
    val allowHardware: Boolean,
    val useCache: Boolean,
    val placeholder: Drawable?,
    val errorDrawable: Drawable?,
    val fallbackDrawable: Drawable?,
    val memoryPolicy: CachePolicy,
    val diskPolicy: CachePolicy,
    val networkPolicy: CachePolicy
)
