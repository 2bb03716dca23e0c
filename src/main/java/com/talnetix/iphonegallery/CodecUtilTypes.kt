package com.talnetix.iphonegallery

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.text.SubtitleParser
import coil.memory.MemoryCache
import java.io.InputStream
import java.util.AbstractList

/**
 * Makes playlist fetchers: one for a given [RendererMode] and previous playlist, or a default one.
 */
interface RendererFactory {
    fun createRenderer(mode: RendererMode, inputStream: InputStreamSource): UriFetcher?
    fun createDefault(): UriFetcher?
}

/**
 * The playlist a fetcher reads relative to; [DEFAULT] is the empty one.
 */
class RendererMode {
    companion object {
        @JvmField val DEFAULT = RendererMode()
    }
}

/**
 * A playlist read before, handed to the next fetcher.
 */
interface InputStreamSource

/**
 * A playlist fetcher for [mode]; no playlist format is available to it, so fetching fails.
 */
class EmptyRenderer(val mode: RendererMode, val previous: InputStreamSource?) : UriFetcher {
    override fun fetch(uri: Uri, responseReader: InputStream): Any? =
        throw UnsupportedOperationException("No playlist parser for $uri")
}

/**
 * Takes the seek map of a stream.
 */
interface ListenerSetter {
    fun attach(listener: SeekMap)
}

/**
 * Gives out the per-track sample outputs of a stream and is told when all tracks are known.
 */
interface StreamFactory {
    fun createStream(i: Int, i1: Int): TrackOutput
    fun validateState()
}

/**
 * Hands out DRM sessions for formats.
 */
interface SessionFactory {
    fun prepare(looper: Looper, holder: LogSessionIdHolder)
    fun createSession(request: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSession?
    fun getSupportLevel(request: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSessionManager.DrmSessionReference
    fun getCryptoType(format: Format): Int
    fun release_noop()
}

/**
 * A bitmap memory cache.
 */
interface MediaCodecProvider {
    fun getFromCache(key: MemoryCache.Key): BitmapResult?
    fun isReady(): Boolean
    fun putInCache(key: MemoryCache.Key, bitmap: Bitmap, map: Map<*, *>, i: Int)
    fun trimMemory(i: Int)
}

/**
 * Makes subtitle parsers for the formats it supports.
 */
interface SinkFactory {
    fun supportsFormat(format: Format): Boolean
    fun getMimeCategory(format: Format): Int
    fun createDecoder(format: Format): SubtitleParser
}

/**
 * Makes the open helper for a database configuration.
 */
interface DataSourceFactory {
    fun create(configuration: DatabaseConfiguration2?): DataSource2?
}

/**
 * Released when its owner is done with it.
 */
interface LoadControlHook {
    fun release()
}

/**
 * Shut down when its owner is done with it.
 */
interface TrackSelectorHook {
    fun shutdown()
}

/**
 * A flag value handed between render-thread objects.
 */
interface Flag

/**
 * Two lists kept together.
 */
class TimelinePair(val first: ArrayList<*>, val second: AbstractList<*>)

/**
 * Bundle keys of a serialized cue.
 */
object BitmapEntry {
    /** The key the cue's bitmap goes under as PNG bytes, the one media3's Cue reads. */
    @JvmField val KEY_BITMAP_BYTES: String = Util.intToStringMaxRadix(18)
}
