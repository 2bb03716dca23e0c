package com.talnetix.iphonegallery

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.view.inputmethod.InputConnection
import androidx.media3.common.OooO0O0_2
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import coil.memory.MemoryCache
import com.google.android.gms.ads.rewarded.RewardItem
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.AbstractList
import java.util.ArrayList
import java.util.Objects

/**
 * Implements many unrelated interfaces; the kind passed in decides which of them work. Kind 9
 * enables the stream and listener calls, and kind 10 changes getSummary.
 */
class CodecUtil(private val kind: Int) : UriFetcher,
    RendererFactory,
    ListenerSetter,
    SessionFactory,
    StreamFactory,
    MediaCodecProvider,
    TrackSelectorHook,
    SinkFactory,
    LoadControlHook,
    RewardItem,
    DataSourceFactory,
    Flag {

    companion object {
        var INSTANCE_A: CodecUtil? = null
        var INSTANCE_B: CodecUtil? = null

        fun pairOf(list: ArrayList<*>, list1: AbstractList<*>): TimelinePair {
            return TimelinePair(list, list1)
        }

        /**
         * Serializes entries and a timestamp into a marshalled Parcel Bundle. A reader must use
         * the same keys: "c" for the list and "d" for the timestamp.
         */
        fun toParcelBytes(timestamp: Long, entries: CodecConfig): ByteArray {
            val items = ArrayList<Bundle>(entries.size)
            for (item in entries) {
                val bundle = item.toBundle()
                val bitmap = item.bitmap
                if (bitmap != null) {
                    val out = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument 0 has no effect. checkState makes a
                    // failed compress fail loudly instead of storing empty bytes.
                    ColorUtils.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, out))
                    bundle.putByteArray(BitmapEntry.KEY_BITMAP_BYTES, out.toByteArray())
                }
                items.add(bundle)
            }
            val payload = Bundle()
            payload.putParcelableArrayList("c", items)
            payload.putLong("d", timestamp)
            val parcel = Parcel.obtain()
            parcel.writeBundle(payload)
            val bytes = parcel.marshall()
            // The bytes are already copied out by marshall, so the Parcel can be returned to the
            // pool.
            parcel.recycle()
            return bytes
        }

        // Picks a fallback for HTTP errors that suggest the resource is unavailable.
        fun resolveRetry(counts: EventCounts, error: LoadError): LoadErrorInfo? {
            // error.exception must be null or an IOException; any other type fails this cast.
            val exception = error.exception as IOException?
            if (exception is HttpResponseException) {
                val code = exception.statusCode
                if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                    // Fallback 1 is preferred and lasts 300_000 ms (5 minutes). Fallback 2 lasts
                    // 60_000 ms (1 minute). If neither is available, the result is null.
                    if (counts.isAvailable(1)) {
                        return LoadErrorInfo(1, 300_000L)
                    }
                    if (counts.isAvailable(2)) {
                        return LoadErrorInfo(2, 60_000L)
                    }
                }
            }
            return null
        }

        // Non-retryable errors yield -9223372036854775807L; otherwise the delay grows
        // by a second per error, up to five seconds.
        fun getRetryDelayMs(error: LoadError): Long {
            var current: Throwable? = error.exception as IOException?
            while (current is RemoteException || current is FileNotFoundException ||
                current is ParserException || current is UnrecognizedInputFormatException
            ) {
                return -9223372036854775807L
            }
            var playbackError: PlaybackException? = null
            var throwable = current
            // Walks the whole cause chain, so a PlaybackException with code 2008 nested at any
            // depth is found.
            while (throwable != null) {
                val cause = if (throwable is PlaybackException) throwable else null
                if (cause != null && cause.errorCode == 2008) {
                    playbackError = cause
                }
                throwable = throwable.cause
            }
            if (playbackError != null) {
                return -9223372036854775807L
            }
            // Examples: errorCount 1 gives 0 ms, 3 gives 2000 ms, and 7 or more gives the cap of
            // 5000 ms.
            return minOf((error.errorCount - 1) * 1000, 5000).toLong()
        }

        // Deletes text around a collapsed selection, widening the range to cover every Sm span it touches.
        fun deleteSurroundingText(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            val start: Int
            val end: Int
            // Bad arguments, or a missing editable or connection, return false without editing
            // anything.
            if (editable == null || connection == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1) {
                return false
            }
            // Only a collapsed cursor is handled. A real selection range returns false.
            if (selectionStart != selectionEnd) {
                return false
            }
            if (inCodePoints) {
                val max = maxOf(beforeLength, 0)
                val length = editable.length
                if (selectionStart < 0 || length < selectionStart || max < 0) {
                    start = -1
                } else {
                    // Steps backward counting code points, so a surrogate pair counts as one. For
                    // example, beforeLength 1 before an emoji moves back two chars.
                    var remaining = max
                    var lowSurrogate = false
                    while (remaining != 0) {
                        selectionStart -= 1
                        // Running off the start clamps to 0. If a low surrogate is still waiting
                        // for its pair, the index stays negative and the call fails.
                        if (selectionStart < 0) {
                            if (!lowSurrogate) {
                                selectionStart = 0
                            }
                            break
                        }
                        val ch = editable[selectionStart]
                        if (lowSurrogate) {
                            // A low surrogate must be preceded by a high surrogate; otherwise the
                            // text is malformed and start becomes -1.
                            if (!Character.isHighSurrogate(ch)) {
                                selectionStart = -1
                                break
                            }
                            remaining -= 1
                            lowSurrogate = false
                            continue
                        }
                        if (!Character.isSurrogate(ch)) {
                            remaining -= 1
                            continue
                        }
                        // Going backward, a high surrogate seen first has no low half after it, so
                        // it is unpaired.
                        if (Character.isHighSurrogate(ch)) {
                            selectionStart = -1
                            break
                        }
                        lowSurrogate = true
                    }
                    start = selectionStart
                }
                val max2 = maxOf(afterLength, 0)
                val length2 = editable.length
                if (selectionEnd < 0 || length2 < selectionEnd || max2 < 0) {
                    end = -1
                } else {
                    var remaining = max2
                    var lowSurrogate = false
                    var invalid = false
                    var i2 = selectionEnd
                    while (remaining != 0) {
                        // Reaching the end of the text is fine unless a high surrogate was just
                        // passed without its low half.
                        if (i2 >= length2) {
                            invalid = lowSurrogate
                            break
                        }
                        val ch = editable[i2]
                        if (lowSurrogate) {
                            if (!Character.isLowSurrogate(ch)) {
                                invalid = true
                                break
                            }
                            remaining -= 1
                            i2 += 1
                            lowSurrogate = false
                            continue
                        }
                        if (!Character.isSurrogate(ch)) {
                            remaining -= 1
                            i2 += 1
                            continue
                        }
                        // A low surrogate met before any high surrogate is unpaired, so end
                        // becomes -1.
                        if (Character.isLowSurrogate(ch)) {
                            invalid = true
                            break
                        }
                        i2 += 1
                        lowSurrogate = true
                    }
                    end = if (invalid) -1 else i2
                }
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // Counts in UTF-16 units, clamped to [0, length]. Nothing is checked for split
                // pairs.
                start = maxOf(selectionStart - beforeLength, 0)
                end = minOf(selectionEnd + afterLength, editable.length)
            }
            val spans = editable.getSpans(start, end, Sm::class.java)
            // Deletes only when the range touches at least one Sm span. Otherwise it returns false
            // and the text stays unchanged.
            if (spans.isNullOrEmpty()) {
                return false
            }
            var replaceStart = start
            var replaceEnd = end
            // Widens the range so no Sm span is left partly deleted. For example, range 5..6 with
            // a span at 3..8 deletes 3..8.
            for (span in spans) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                replaceStart = minOf(spanStart, replaceStart)
                replaceEnd = maxOf(spanEnd, replaceEnd)
            }
            val startIndex = maxOf(replaceStart, 0)
            val endIndex = minOf(replaceEnd, editable.length)
            // The batch keeps the delete as one edit for the connection.
            connection.beginBatchEdit()
            editable.delete(startIndex, endIndex)
            connection.endBatchEdit()
            return true
        }
    }

    /**
     * z is ignored; this always builds kind 5.
     */
    constructor(z: Boolean) : this(5)

    private fun reset() {
    }

    private fun attachListener(listener: PlayerListener) {
    }

    override fun createSession(request: SessionRequest, format: OooO0O0_2): SessionResult? {
        // No session is created unless Oooo00o is set. getCryptoType reports 1 on the same check.
        if (format.Oooo00o == null) {
            return null
        }
        return SessionWrapper(SessionCallback(SinkFactoryHelper(), 6001))
    }

    override fun release_noop() {
    }

    override fun createRenderer(mode: RendererMode, inputStream: InputStreamSource): UriFetcher? {
        return EmptyRenderer(mode, inputStream)
    }

    @Throws(IOException::class)
    override fun fetch(uri: Uri, reader: ResponseReader): Any? {
        return MediaUtil.parseLine(BufferedReader(InputStreamReader(reader)).readLine())
    }

    override fun getFromCache(key: MemoryCache.Key): BitmapResult? {
        return null
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun putInCache(key: MemoryCache.Key, bitmap: Bitmap, map: Map<*, *>, i: Int) {
    }

    /**
     * Must list the same eight MIME types as supportsFormat and createDecoder. Any other type
     * throws.
     */
    override fun getMimeCategory(format: OooO0O0_2): Int {
        return when (format.OooOooo) {
            "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> 1
            "text/vtt" -> 1
            "application/x-mp4-vtt" -> 2
            "application/x-quicktime-tx3g" -> 2
            "application/pgs", "application/dvbsubs" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.OooOooo}")
        }
    }

    override fun prepare(looper: Looper, holder: LogSessionIdHolder) {
    }

    override fun getCryptoType(format: OooO0O0_2): Int {
        return if (format.Oooo00o != null) 1 else 0
    }

    override fun getSupportLevel(request: SessionRequest, format: OooO0O0_2): SupportLevel {
        return SupportLevel.EMPTY
    }

    override fun createDefault(): UriFetcher? {
        return EmptyRenderer(RendererMode.DEFAULT, null)
    }

    /**
     * Every type accepted by supportsFormat needs a branch here, or decoder creation throws. Only
     * SSA, tx3g and DVB receive Oooo00O.
     */
    override fun createDecoder(format: OooO0O0_2): SubtitleDecoder {
        val mime = format.OooOooo
        val priority = format.Oooo00O
        return when (mime) {
            "text/x-ssa" -> SsaDecoder(priority)
            "application/x-subrip" -> SrtDecoder()
            "text/vtt" -> OutputFactory()
            "application/x-mp4-vtt" -> TextDecoderV2(1)
            "application/x-quicktime-tx3g" -> Tx3gDecoder(priority)
            "application/ttml+xml" -> TtmlDecoder()
            "application/pgs" -> ItemBinding(14)
            "application/dvbsubs" -> DvbDecoder(priority)
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.OooOooo}")
        }
    }

    override fun validateState() {
        // Only kind 9 supports this; every other kind throws.
        if (kind != 9) {
            throw UnsupportedOperationException()
        }
    }

    fun mapLevel(i: Int): Int {
        // Maps 7 to 6; every other input, negatives included, maps to 3.
        return if (i == 7) 6 else 3
    }

    override fun createStream(i: Int, i1: Int): SampleSink {
        if (kind != 9) {
            throw UnsupportedOperationException()
        }
        return NoOpSink()
    }

    override fun attach(listener: PlayerListener) {
        if (kind != 9) {
            throw UnsupportedOperationException()
        }
    }

    override fun supportsFormat(format: OooO0O0_2): Boolean {
        val mime = format.OooOooo
        return Objects.equals(mime, "text/x-ssa") || Objects.equals(mime, "text/vtt") ||
            Objects.equals(mime, "application/x-mp4-vtt") || Objects.equals(mime, "application/x-subrip") ||
            Objects.equals(mime, "application/x-quicktime-tx3g") || Objects.equals(mime, "application/pgs") ||
            Objects.equals(mime, "application/dvbsubs") || Objects.equals(mime, "application/ttml+xml")
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, s: String): Array<Signature>? {
        // Throws NameNotFoundException if package s is not installed. signatures may be null.
        return manager.getPackageInfo(s, PackageManager.GET_SIGNATURES).signatures
    }

    fun getSummary(preference: Preference): CharSequence? {
        // Kind 10 needs an EditTextPreference. Every other kind casts to ListPreference, so any
        // other preference type throws ClassCastException.
        return when (kind) {
            10 -> {
                val editText = preference as EditTextPreference
                if (TextUtils.isEmpty(null)) {
                    editText.OooOOoo.getString(R.string.not_set)
                } else {
                    null
                }
            }
            else -> {
                val listPreference = preference as ListPreference
                if (TextUtils.isEmpty(null)) {
                    listPreference.OooOOoo.getString(R.string.not_set)
                } else {
                    null
                }
            }
        }
    }

    override fun create(configuration: DatabaseConfiguration2): DataSource2? {
        return SupportOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.enabled,
            false
        )
    }

    override fun getAmount(): Int {
        // A reward is always an amount of 1 with an empty type string.
        return 1
    }

    override fun getType(): String {
        return ""
    }

    override fun release() {
    }

    override fun shutdown() {
    }

    override fun trimMemory(i: Int) {
    }
}
