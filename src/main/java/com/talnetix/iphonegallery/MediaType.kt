package com.talnetix.iphonegallery

/**
 * Kind of a media file. The favorites table stores it by name in its type column, so a constant
 * must keep its name for stored rows to read back.
 */
enum class MediaType {
    IMAGE,
    VIDEO,
    GIF,
    SVG,
    UNKNOWN
}
