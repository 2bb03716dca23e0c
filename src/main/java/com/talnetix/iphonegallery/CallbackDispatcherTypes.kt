package com.talnetix.iphonegallery

import android.view.Display
import android.view.Surface
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.extractor.text.CuesWithTiming

/**
 * Handles a request from a connected controller; returns COROUTINE_SUSPENDED when the answer comes
 * later.
 */
interface RequestHandler {
    fun handleRequest(state: RequestState, responder: Responder, i: Int): Any
}

/**
 * Forwards an event sink on behalf of a controller.
 */
interface EventForwarder {
    fun forwardEvent(eventSink: EventSink, emitter: Responder)
}

/**
 * Receives a result. As an activity-result callback, the activity result is handed to [onResult].
 */
interface ResultCallback : ActivityResultCallback<ActivityResult> {
    fun onResult(obj: Any?)

    override fun onActivityResult(result: ActivityResult) = onResult(result)
}

/**
 * Receives an activity result through [accept].
 */
interface ActionListener : ActivityResultCallback<ActivityResult> {
    fun accept(result: ActivityResult)

    override fun onActivityResult(result: ActivityResult) = accept(result)
}

/**
 * Told when the default display changes; null when it cannot be read.
 */
interface Predicate {
    fun updateRefreshInterval(display: Display?)
}

/**
 * A player-side sink: takes playback parameters, an output surface and listeners.
 */
interface EventSink {
    fun setParams(params: PlaybackParameters)
    fun setSurface(surface: Surface?)
    fun addListener(listener: Player.Listener)
}

/**
 * An encoded chunk of cues starting at [timeUs].
 */
class Chunk(val timeUs: Long, val data: ByteArray)

/**
 * Queues encoded chunks and passes each on once its time has come; [pendingUntilUs] is the time
 * before which chunks wait, or C.TIME_UNSET.
 */
interface ChunkBuffer {
    val chunks: MutableList<Chunk>
    val pendingUntilUs: Long
    fun flush(chunk: Chunk)
}

/**
 * Takes timed frames.
 */
interface FrameSink {
    fun write(frame: CuesWithTiming)
}

/**
 * The display's frame period and the timeout derived from it, in nanoseconds.
 */
interface RefreshTimer {
    var intervalNanos: Long
    var timeoutNanos: Long
}

/**
 * A callback that does nothing when called.
 */
class NoOpCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}

/**
 * The permission checks and requests; GalleryUtils holds them.
 */
typealias PermissionUtils = GalleryUtils
