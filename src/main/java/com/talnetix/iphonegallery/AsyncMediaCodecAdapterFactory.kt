package com.talnetix.iphonegallery

import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter

/**
 * Makes codec adapters that run their codec asynchronously, on threads of their own, for tracks of
 * [trackType]. media3 keeps its asynchronous adapter package-private, so the adapters come from its
 * default factory with asynchronous mode forced on (that factory reads the same track type from the
 * configuration's format).
 */
class AsyncMediaCodecAdapterFactory(private val trackType: Int) : MediaCodecAdapter.Factory {
    private val factory = DefaultMediaCodecAdapterFactory().forceEnableAsynchronous()

    /** Whether queued input buffers carry the asynchronous crypto flag. */
    fun experimentalSetAsyncCryptoFlagEnabled(enabled: Boolean) {
        factory.experimentalSetAsyncCryptoFlagEnabled(enabled)
    }

    override fun createAdapter(configuration: MediaCodecAdapter.Configuration): MediaCodecAdapter =
        factory.createAdapter(configuration)
}
