package com.talnetix.iphonegallery

/**
 * The registered media sources and the listener told of their session errors.
 */
interface MediaSourceRegistry {
    val eventListener: SessionErrorListener
}
