package com.talnetix.iphonegallery

import android.os.IBinder

/**
 * Keeps the registry of connected controllers.
 */
interface RetryScheduler {
    val controllers: Registry

    /** Registered controllers, found by binder. */
    interface Registry {
        fun findByBinder(binder: IBinder): Responder?
        fun register(responder: Responder)
        fun unregister(responder: Responder)
    }
}
