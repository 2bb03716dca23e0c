@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink

/**
 * Posted by the audio sink listener: tells the renderer's event listener that skipping silence was
 * switched on or off.
 */
class DispatchBoolTask(private val events: AudioRendererEventListener.EventDispatcher, private val enabled: Boolean) : Runnable {
    override fun run() {
        events.listener!!.onSkipSilenceEnabledChanged(enabled)
    }
}

/**
 * Posted by the audio sink listener: tells the renderer's event listener that playout started at
 * [playoutStartSystemTimeMs].
 */
class DispatchLongTask(private val events: AudioRendererEventListener.EventDispatcher, private val playoutStartSystemTimeMs: Long) : Runnable {
    override fun run() {
        events.listener!!.onAudioPositionAdvancing(playoutStartSystemTimeMs)
    }
}

/**
 * Posted by the audio sink listener: kind 0 reports an initialized audio track, any other kind a
 * released one.
 */
class DispatchImageTask(
    private val events: AudioRendererEventListener.EventDispatcher,
    private val config: AudioSink.AudioTrackConfig,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            events.listener!!.onAudioTrackInitialized(config)
        } else {
            events.listener!!.onAudioTrackReleased(config)
        }
    }
}

/**
 * Posted by the audio sink listener: kind 1 reports an audio sink error, any other kind an audio
 * codec error.
 */
class DispatchErrorTask(
    private val events: AudioRendererEventListener.EventDispatcher,
    private val error: Exception,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) {
            events.listener!!.onAudioSinkError(error)
        } else {
            events.listener!!.onAudioCodecError(error)
        }
    }
}

/**
 * Posted by the audio sink listener: kind 0 reports an underrun with the buffer size, its duration
 * and the time since the last feed.
 */
class DispatchPositionTask(
    private val events: AudioRendererEventListener.EventDispatcher,
    private val bufferSize: Int,
    private val bufferSizeMs: Long,
    private val elapsedSinceLastFeedMs: Long,
    private val kind: Int,
) : Runnable {
    override fun run() {
        events.listener!!.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)
    }
}
