/*
 * Turns callback-based MeasurementManager calls into suspending functions. Each manager-backed
 * method opens a cancellable coroutine and hands the platform call a ListenerExecutor(2) plus a
 * ContinuationResultReceiver that wraps the continuation, leaving resumption to that receiver. The
 * web source, web trigger and deletion methods ignore their request argument and call
 * MeasurementStubs inside the suspension instead of the manager.
 */
package com.talnetix.iphonegallery

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Coroutine-based wrapper over `MeasurementManager`
 */
class MeasurementRegistrar(context: Context) {

    /**
     * Resolved once, at construction. The !! throws NullPointerException when the system returns
     * no MeasurementManager, so creating this object on a device without that service fails
     * immediately.
     */
    private val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)!!

    /**
     * Request API registration of a click/conversion source
     *
     * @param attributionSource source registration URI
     * @param inputEvent Optional InputEvent associated with a click
     */
    suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    ) {
        // The resumed value is discarded, and the call returns only after the receiver resumes the
        // continuation.
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerSource(
                attributionSource,
                inputEvent,
                ListenerExecutor(2),
                ContinuationResultReceiver(cont)
            )
        }
    }

    /**
     * Request API registration of a trigger
     *
     * @param trigger trigger registration URI
     */
    suspend fun registerTrigger(trigger: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerTrigger(
                trigger,
                ListenerExecutor(2),
                ContinuationResultReceiver(cont)
            )
        }
    }

    suspend fun registerWebSource(
        request: WebSourceRegistrationRequest,
    ) {
        suspendCancellableCoroutine<Unit> {
            MeasurementStubs.registerWebSource()
        }
    }

    suspend fun registerWebTrigger(
        request: WebTriggerRegistrationRequest,
    ) {
        suspendCancellableCoroutine<Unit> {
            MeasurementStubs.registerWebTrigger()
        }
    }

    /**
     * Used to receive current state of API Measurement
     */
    suspend fun getMeasurementApiStatus(): Int {
        // Here the resumed value is the status Int, and it is returned to the caller.
        return suspendCancellableCoroutine { cont ->
            measurementManager.getMeasurementApiStatus(
                ListenerExecutor(2),
                ContinuationResultReceiver(cont)
            )
        }
    }

    suspend fun deleteRegistrations(
        deletionRequest: DeletionRequest,
    ) {
        suspendCancellableCoroutine<Unit> {
            MeasurementStubs.deleteRegistrations()
        }
    }
}
