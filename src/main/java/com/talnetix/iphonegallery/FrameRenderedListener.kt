package com.talnetix.iphonegallery

import android.media.MediaCodec

/**
 * Passes a MediaCodec's rendered-frame report on to [listener] as coming from [adapter]; [kind] 1
 * is the codec adapter's listener.
 */
class FrameRenderedListener(
    private val adapter: MediaCodecAdapter,
    private val listener: OnFrameRenderedCallback,
    private val kind: Int
) : MediaCodec.OnFrameRenderedListener {
    override fun onFrameRendered(codec: MediaCodec, presentationTimeUs: Long, nanoTime: Long) {
        listener.onFrameRendered(adapter, presentationTimeUs, nanoTime)
    }
}
