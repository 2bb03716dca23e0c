package com.talnetix.iphonegallery

import coil.request.videoFrameMillis
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale

/**
 * Coil's request builder under the names the adapters build their thumbnail requests with.
 */
typealias ImageRequestBuilder = ImageRequest.Builder

/**
 * The grid and list cells of [GalleryAdapter] build their requests with this name.
 */
typealias MediaRequestBuilder = ImageRequest.Builder

/**
 * Every thumbnail load of the app fades the picture in.
 */
fun ImageRequest.Builder.applyDefaultOptions(): ImageRequest.Builder = crossfade(true)

/**
 * The same fade-in as [applyDefaultOptions].
 */
fun ImageRequest.Builder.applyDefaults(): ImageRequest.Builder = crossfade(true)

/**
 * The same fade-in as [applyDefaultOptions].
 */
fun ImageRequest.Builder.applyOptions(): ImageRequest.Builder = crossfade(true)

/**
 * Lists reload their cells on every bind without keeping the bitmaps in the memory cache.
 */
fun ImageRequest.Builder.applyCachePolicy(): ImageRequest.Builder = memoryCachePolicy(CachePolicy.DISABLED)

/**
 * The same memory-cache policy as [applyCachePolicy].
 */
fun ImageRequest.Builder.applyDisplayOptions(): ImageRequest.Builder = memoryCachePolicy(CachePolicy.DISABLED)

/**
 * Square cells are filled, cropping whichever side is longer.
 */
fun ImageRequest.Builder.applyScale(): ImageRequest.Builder = scale(Scale.FILL)

/**
 * The small square thumbnail of a list row is filled the same way, cropping the longer side.
 */
fun ImageRequest.Builder.applyListStyle(): ImageRequest.Builder = scale(Scale.FILL)

/**
 * Request options shared by the video thumbnails.
 */
object ImageRequestConfig {
    /**
     * A video's thumbnail is its frame at 1.2 s.
     */
    @JvmStatic
    fun applyVideoFrame(builder: ImageRequest.Builder): ImageRequest.Builder = builder.videoFrameMillis(1200)
}

/**
 * Request options for pictures read from the device itself.
 */
object ImageRequestExtensions {
    /**
     * A local file is read again instead of being copied into the disk cache.
     */
    @JvmStatic
    fun applyLocalSourceOptions(builder: ImageRequest.Builder): ImageRequest.Builder =
        builder.diskCachePolicy(CachePolicy.DISABLED)
}
