package com.talnetix.iphonegallery

/**
 * A connected controller; [remoteUser] identifies it.
 */
interface Responder {
    val remoteUser: Any?
}
