package com.talnetix.iphonegallery

/**
 * Works out the size an image request loads at, suspending until it is known.
 */
interface ResourceLoaderFactory {
    suspend fun awaitPreDraw(): Any?
}
