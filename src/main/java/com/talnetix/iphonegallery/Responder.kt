package com.talnetix.iphonegallery

/**
 * A connected controller; [remoteUser] identifies it and [controllerCb] takes the results sent
 * back to it.
 */
interface Responder {
    val remoteUser: Any?
    val controllerCb: ControllerCallback?

    /** Takes the result of a controller's request, by its sequence number. */
    interface ControllerCallback {
        @Throws(android.os.RemoteException::class)
        fun onSessionResult(sequenceNumber: Int, result: Any?)
    }
}
