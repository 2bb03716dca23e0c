package com.talnetix.iphonegallery

/**
 * Holds the callback a retrieved font goes to; null drops it.
 */
interface FontCallbackHolder {
    val payload: Any?
}
