package com.talnetix.iphonegallery

/**
 * A move whose other end has not been reached yet: its position in its own list, its current
 * position counted from the end, and whether it is the removal side.
 */
class PostponedUpdate(
    @JvmField val posInOwnerList: Int,
    @JvmField var currentPos: Int,
    @JvmField val removal: Boolean
)
