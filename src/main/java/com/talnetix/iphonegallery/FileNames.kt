package com.talnetix.iphonegallery

import java.util.Locale

/**
 * Extensions, in lower case, of the files the gallery shows as videos.
 */
private val VIDEO_EXTENSIONS = setOf(
    "mp4", "mkv", "webm", "3gp", "3gpp", "3g2", "avi", "mov", "m4v", "ts", "flv", "wmv", "mpg",
    "mpeg"
)

/**
 * Extensions, in lower case, of the files the gallery shows as photos, raw camera formats
 * included.
 */
private val IMAGE_EXTENSIONS = setOf(
    "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif", "svg", "dng", "orf", "nef", "arw",
    "rw2", "cr2", "cr3"
)

/**
 * The text after the last dot, in lower case; "" when the name has no dot.
 */
private fun String.extensionLowercase(): String =
    substringAfterLast('.', "").lowercase(Locale.ROOT)

/**
 * The last segment of a path or URI string: "/a/b/c.jpg" gives "c.jpg", and a string without a
 * slash is returned whole.
 */
fun String.getFileName(): String = substringAfterLast('/')

/**
 * Decided by the extension alone, ignoring case: "CLIP.MP4" is a video.
 */
fun String.isVideoFile(): Boolean = extensionLowercase() in VIDEO_EXTENSIONS

fun String.isImageFile(): Boolean = extensionLowercase() in IMAGE_EXTENSIONS

/**
 * The title shown for a folder given by name or by path: the folder's own name, so
 * "/storage/emulated/0/Pictures/Trips" gives "Trips". A trailing slash is ignored.
 */
fun String.formatTitle(): String = trimEnd('/').getFileName()

/**
 * Kind of the file at this path, as [WindowHelper.getMediaType] decides it.
 */
fun String.getMediaType(): MediaType = WindowHelper.getMediaType(this)
