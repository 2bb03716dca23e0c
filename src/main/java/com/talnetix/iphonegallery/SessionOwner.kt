package com.talnetix.iphonegallery

/**
 * Owns the list of media sources.
 */
interface SessionOwner {
    val sourceList: Any?
}
