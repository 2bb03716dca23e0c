package com.talnetix.iphonegallery

/**
 * The albums are being built. One shared instance.
 */
object MediaLoadingState : MediaLoadState {
    override fun toString(): String = "Loading"
}
