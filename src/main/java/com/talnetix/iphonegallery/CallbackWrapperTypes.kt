package com.talnetix.iphonegallery

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.ContentInfo
import androidx.media3.common.TrackGroup
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.google.common.collect.ImmutableList

/**
 * Takes a decoder output buffer back once its user is done with it.
 */
interface OutputBufferOwner {
    fun releaseToPool(param1: DecoderOutputBuffer)
}

/**
 * Hands an event of [eventType] for [msg] to a module registry.
 */
interface ListenerDispatcher {
    fun dispatch(registry: ModuleRegistry, msg: ModuleListener, eventType: Int): Any?
}

/**
 * Adds a listener to a module registry.
 */
interface ListenerRegistrar {
    fun register(moduleListener: ModuleListener)
}

/**
 * A registry of module listeners that events are delivered to.
 */
interface ModuleRegistry {
    fun deliver(listener: ModuleListener, payload: Any?): Any?
    fun register(listener: ModuleListener)
}

/**
 * A listener a module registry delivers events to.
 */
interface ModuleListener

/**
 * Builds the candidate tracks of one track group for a renderer of [trackType].
 */
interface TrackInfoFactory {
    fun buildArray(trackType: Int, track: TrackGroup, subscription: IntArray): ImmutableList<Any?>
}

/**
 * One track of a group that a renderer could play, with the selector parameters and the
 * renderer's support for it.
 */
class CandidateTrackInfo(
    val rendererIndex: Int,
    val trackGroup: TrackGroup,
    val trackIndex: Int,
    val parameters: DefaultTrackSelector.Parameters,
    val formatSupport: Int,
)

/**
 * Scores a decoder candidate; 0 means it does not match.
 */
interface FormatMatcher {
    fun matchesCandidate(candidate: Any): Int
}

/**
 * Maps a position in microseconds to a seek target.
 */
interface SeekTimeMapper {
    fun clampFrameTime(positionUs: Long): Long
}

/**
 * A call made on a remote callback.
 */
interface RemoteCall {
    @Throws(RemoteException::class)
    fun notifyItemChanged(packageName: RemoteCallback, scriptType: Int)
}

/**
 * The remote side a call sends its payload to.
 */
interface RemoteCallback {
    @Throws(RemoteException::class)
    fun send(seq: Int, payload: RemotePayload)
}

/**
 * What a remote call sends.
 */
interface RemotePayload

/**
 * An event payload passed through a transformer unchanged.
 */
interface EventPayload

/**
 * A transformer that passes payloads through.
 */
interface PayloadTransformer

/**
 * Builds immutable lists over arrays.
 */
object ImmutableListBase {
    /** The first [size] slots of [elements] as an immutable list; the empty list when [size] is 0. */
    @JvmStatic
    fun fromArray(size: Int, elements: Array<Any?>): ImmutableList<Any?> =
        if (size == 0) ImmutableList.of() else ImmutableList.copyOf(elements.copyOf(size))
}

/**
 * Argument checks that throw IllegalArgumentException.
 */
object ArgumentChecks {
    /** Returns [value], or throws when it is negative; [name] names it in the message. */
    @JvmStatic
    fun checkNonNegative(value: Int, name: String): Int {
        if (value < 0) throw IllegalArgumentException("$name cannot be negative but was: $value")
        return value
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}

/**
 * Growth of array-backed builders.
 */
object CapacityUtil {
    /**
     * Grows [oldCapacity] by half plus one; if that is still below [minCapacity], the next power of
     * two at or above it. For example 4 and 5 give 7.
     */
    @JvmStatic
    fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
        if (minCapacity < 0) throw AssertionError("cannot store more than MAX_VALUE elements")
        var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
        if (newCapacity < minCapacity) newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
        if (newCapacity < 0) newCapacity = Int.MAX_VALUE
        return newCapacity
    }
}

/**
 * Collects the parts of a received-content payload field by field; build makes the platform
 * ContentInfo from them, which like the rest of the receive path needs Android 12.
 */
class LegacyContentBuilder : ContentInfoBuilder {
    lateinit var clip: ClipData
    var source = 0
    @JvmField var flags = 0
    @JvmField var linkUri: Uri? = null
    @JvmField var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) { linkUri = uri }
    override fun setFlags(i: Int) { flags = i }
    override fun setExtras(extras: Bundle?) { this.extras = extras }
    override fun build(): ContentInfoWrapper = ContentInfoWrapper(
        ItemClickListener3(ContentInfo.Builder(clip, source).setFlags(flags).setLinkUri(linkUri).setExtras(extras).build())
    )
}
