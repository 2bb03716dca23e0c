package com.talnetix.iphonegallery

/**
 * Told when a codec adapter has rendered an output frame to its surface.
 */
interface OnFrameRenderedCallback {
    fun onFrameRendered(adapter: MediaCodecAdapter, presentationTimeUs: Long, nanoTime: Long)
}
