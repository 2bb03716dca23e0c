package com.talnetix.iphonegallery

import android.media.MediaCodec
import android.media.MediaFormat
import java.nio.ByteBuffer

/**
 * The buffer traffic of a media codec: input buffers are dequeued, filled and queued, output
 * buffers dequeued and released (optionally rendered).
 */
interface CodecOperations {
    fun dequeueInputBuffer2(): Int

    fun queueInputBuffer2(index: Int, size: Int, timeUs: Long, flags: Int)

    fun queueSecureInputBuffer2(index: Int, cryptoBuffer: CryptoBuffer, timeUs: Long, flags: Int)

    fun dequeueOutputBuffer(info: MediaCodec.BufferInfo): Int

    fun getOutputFormat2(): MediaFormat

    fun getInputBufferAt(index: Int): ByteBuffer?

    fun getOutputBufferAt(index: Int): ByteBuffer?

    fun releaseOutputBuffer2(index: Int, timeUs: Long)

    fun releaseOutputBufferWithRender(index: Int, render: Boolean)

    fun flush()

    fun release()
}
