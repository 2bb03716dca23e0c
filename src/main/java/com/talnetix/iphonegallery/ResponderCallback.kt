package com.talnetix.iphonegallery

/**
 * A callback delivered by a [Responder2].
 */
interface ResponderCallback
