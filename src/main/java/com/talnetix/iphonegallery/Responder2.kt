package com.talnetix.iphonegallery

/**
 * Delivers a callback to its target.
 */
interface Responder2 {
    fun deliver(target: Any?, callback: ResponderCallback)
}
