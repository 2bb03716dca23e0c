package com.talnetix.iphonegallery

import android.os.IBinder
import android.os.RemoteException

/**
 * Keeps the registry of connected controllers; [schedule] sends a request's result back to its
 * controller.
 */
interface RetryScheduler {
    val controllers: Registry

    /** Registered controllers, found by binder. */
    interface Registry {
        fun findByBinder(binder: IBinder): Responder?
        fun register(responder: Responder)
        fun unregister(responder: Responder)
    }

    companion object {
        /**
         * Sends [result] for the request numbered [sequenceNumber] back to [responder]; a failed
         * remote call is only logged. Throws when the controller has no callback.
         */
        @JvmStatic
        fun schedule(responder: Responder, sequenceNumber: Int, result: Any?) {
            try {
                checkNotNull(responder.controllerCb).onSessionResult(sequenceNumber, result)
            } catch (e: RemoteException) {
                Logger.warn("Failed to send result to controller $responder", e)
            }
        }
    }
}
