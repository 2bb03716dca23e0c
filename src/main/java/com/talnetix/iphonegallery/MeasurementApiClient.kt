/*
 * Bridges MeasurementApi calls to a MeasurementRegistrar: each method starts a coroutine in a new
 * CoroutineScope on Dispatchers.IO, runs the matching registrar call there, and hands the Deferred
 * back as a Guava ListenableFuture. The class keeps no state of its own beyond
 * mMeasurementManager, and no call depends on another having run first. A registrar call that
 * throws does not throw to the caller; it completes the returned future with that exception.
 */
package com.talnetix.iphonegallery

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/**
 * [MeasurementApi] 通过代理桥接到现有的 [MeasurementRegistrar]。
 *
 */
class MeasurementApiClient(
    internal val mMeasurementManager: MeasurementRegistrar,
) : MeasurementApi() {

    /**
     * The Int comes straight from the registrar, and the caller can read it only once the future
     * completes, not when this method returns.
     */
    override fun getMeasurementApiStatus(): ListenableFuture<Int> {
        return CoroutineScope(Dispatchers.IO)
            .async { mMeasurementManager.getMeasurementApiStatus() }
            .asListenableFuture()
    }

    override fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    ): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.IO).async {
            mMeasurementManager.registerSource(attributionSource, inputEvent)
        }.asListenableFuture()
    }

    override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.IO).async {
            mMeasurementManager.registerTrigger(trigger)
        }.asListenableFuture()
    }

    fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.IO).async {
            mMeasurementManager.registerWebTrigger(request)
        }.asListenableFuture()
    }

    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.IO).async {
            mMeasurementManager.deleteRegistrations(deletionRequest)
        }.asListenableFuture()
    }

    fun registerWebSource(request: WebSourceRegistrationRequest): ListenableFuture<Unit> {
        return CoroutineScope(Dispatchers.IO).async {
            mMeasurementManager.registerWebSource(request)
        }.asListenableFuture()
    }
}
