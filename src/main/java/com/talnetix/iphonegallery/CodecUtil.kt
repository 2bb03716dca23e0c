/*
 * Groups several unrelated media, text-input and settings helpers in one class, where the integer
 * kind changes what a few methods do. The companion object holds stateless helpers: one turns
 * subtitle cues into marshalled Parcel bytes, two map HTTP load errors to fallbacks and retry
 * delays, and one deletes text around the cursor in an input connection while widening the range
 * to whole emoji spans. On the instance side, subtitles are limited to eight MIME types, and
 * supportsFormat, getMimeCategory and createDecoder must stay in step. A DRM request whose format
 * carries init data gets a session that stays in the error state. validateState, createStream and
 * attach throw unless kind is 9, and getSummary reads kind 10 as an edit-text preference and any
 * other kind as a list preference.
 */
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
import androidx.emoji2.text.EmojiSpan
import androidx.media3.common.Format
import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.ErrorStateDrmSession
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.dvb.DvbParser
import androidx.media3.extractor.text.pgs.PgsParser
import androidx.media3.extractor.text.ssa.SsaParser
import androidx.media3.extractor.text.subrip.SubripParser
import androidx.media3.extractor.text.ttml.TtmlParser
import androidx.media3.extractor.text.tx3g.Tx3gParser
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser
import androidx.media3.extractor.text.webvtt.WebvttParser
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import coil.memory.MemoryCache
import com.google.android.gms.ads.rewarded.RewardItem
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.AbstractList
import java.util.ArrayList
import java.util.Objects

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
         * Serializes cues to bytes. Each cue becomes a Bundle, and a cue with a bitmap also
         * carries that image as PNG bytes under BitmapEntry.KEY_BITMAP_BYTES. The cue list and the
         * timestamp then go into one Bundle under keys "c" and "d", which is written to a Parcel
         * and marshalled. Whatever reads these bytes must use the same keys.
         */
        fun toParcelBytes(timestamp: Long, entries: List<Cue>): ByteArray {
            val items = ArrayList<Bundle>(entries.size)
            for (item in entries) {
                val bundle = item.toBundle()
                val bitmap = item.bitmap
                if (bitmap != null) {
                    val out = ByteArrayOutputStream()
                    // PNG is lossless, so quality 0 does not degrade the image. checkState throws
                    // IllegalStateException if compression fails, rather than storing incomplete
                    // bytes.
                    Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, out))
                    bundle.putByteArray(BitmapEntry.KEY_BITMAP_BYTES, out.toByteArray())
                }
                items.add(bundle)
            }
            val payload = Bundle()
            payload.putParcelableArrayList("c", items)
            payload.putLong("d", timestamp)
            val parcel = Parcel.obtain()
            parcel.writeBundle(payload)
            // marshall copies the data into a new array before recycle hands the Parcel back to
            // its pool, so the two calls must stay in this order.
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        // Picks a fallback for HTTP errors that suggest the resource is unavailable.
        fun resolveRetry(counts: EventCounts, error: LoadErrorHandlingPolicy.LoadErrorInfo): LoadErrorHandlingPolicy.FallbackSelection? {
            val exception = error.exception as IOException?
            if (exception is HttpDataSource.InvalidResponseCodeException) {
                val code = exception.responseCode
                // Only these response codes can lead to a fallback. A 401 or 502, for example,
                // returns null even when both fallback types are available.
                if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                    // Type 1 is preferred and excluded for 300000 ms (five minutes). Type 2 is
                    // used only when type 1 is unavailable, and is excluded for 60000 ms (one
                    // minute).
                    if (counts.isFallbackAvailable(1)) {
                        return LoadErrorHandlingPolicy.FallbackSelection(1, 300_000L)
                    }
                    if (counts.isFallbackAvailable(2)) {
                        return LoadErrorHandlingPolicy.FallbackSelection(2, 60_000L)
                    }
                }
            }
            return null
        }

        // Non-retryable errors yield -9223372036854775807L; otherwise the delay grows
        // by a second per error, up to five seconds.
        fun getRetryDelayMs(error: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
            // The while below acts as an if: its body returns on the first pass, so these
            // exception types are non-retryable without looking at their causes.
            var current: Throwable? = error.exception as IOException?
            while (current is HttpDataSource.CleartextNotPermittedException || current is FileNotFoundException ||
                current is ParserException || current is UnrecognizedInputFormatException
            ) {
                return -9223372036854775807L
            }
            var playbackError: PlaybackException? = null
            var throwable = current
            // Walks the exception and each of its causes. A PlaybackException with error code 2008
            // anywhere in that chain also makes the error non-retryable.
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
            // errorCount includes the current failure. The first error therefore retries after 0
            // ms, the third after 2000 ms, and the seventh after min(6000, 5000) = 5000 ms.
            return minOf((error.errorCount - 1) * 1000, 5000).toLong()
        }

        // Deletes text around a collapsed selection, widening the range to cover every emoji span it touches.
        fun deleteSurroundingText(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            val start: Int
            val end: Int
            // Null arguments or a negative length reject the request before any text is read.
            if (editable == null || connection == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)
            // A missing selection (-1) or a non-collapsed selection also returns false, so only a
            // plain cursor position is handled.
            if (selectionStart == -1 || selectionEnd == -1) {
                return false
            }
            if (selectionStart != selectionEnd) {
                return false
            }
            // In this mode the lengths count Unicode code points, so a surrogate pair counts as
            // one. Each scan gives -1 when it meets a broken pair.
            if (inCodePoints) {
                val max = maxOf(beforeLength, 0)
                val length = editable.length
                if (selectionStart < 0 || length < selectionStart || max < 0) {
                    start = -1
                } else {
                    var remaining = max
                    var lowSurrogate = false
                    // Walks backward one char at a time. A low surrogate counts only together with
                    // the high surrogate before it. A lone high surrogate, or a low surrogate at
                    // index 0, yields -1. For "a" followed by one emoji pair, with the cursor at 3
                    // and beforeLength 1, the low surrogate at 2 and then the high at 1 give start
                    // 1.
                    while (remaining != 0) {
                        selectionStart -= 1
                        if (selectionStart < 0) {
                            // Running past the start of the text clamps to 0, unless half of a
                            // pair is still pending.
                            if (!lowSurrogate) {
                                selectionStart = 0
                            }
                            break
                        }
                        val ch = editable[selectionStart]
                        if (lowSurrogate) {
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
                    // Walks forward; each high surrogate must be followed by a low one. A lone low
                    // surrogate, or reaching the end with a pair half read, yields -1. With an
                    // emoji pair at 0..1, the cursor at 0 and afterLength 1, the scan ends at 2.
                    while (remaining != 0) {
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
                        if (Character.isLowSurrogate(ch)) {
                            invalid = true
                            break
                        }
                        i2 += 1
                        lowSurrogate = true
                    }
                    end = if (invalid) -1 else i2
                }
                // If either side fails, the whole request is rejected and nothing is deleted.
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // In char mode the range is only clamped to the text. For example, cursor 2 with
                // beforeLength 5 gives start 0.
                start = maxOf(selectionStart - beforeLength, 0)
                end = minOf(selectionEnd + afterLength, editable.length)
            }
            val spans = editable.getSpans(start, end, EmojiSpan::class.java)
            // Deletes only when the range touches at least one emoji span. Otherwise it returns false
            // and the text stays unchanged.
            if (spans.isNullOrEmpty()) {
                return false
            }
            var replaceStart = start
            var replaceEnd = end
            // Widens the range so no emoji span is left partly deleted. For example, range 5..6 with
            // a span at 3..8 deletes 3..8.
            for (span in spans) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                replaceStart = minOf(spanStart, replaceStart)
                replaceEnd = maxOf(spanEnd, replaceEnd)
            }
            // Span bounds can widen the range, so clamping again keeps the delete inside the text.
            val startIndex = maxOf(replaceStart, 0)
            val endIndex = minOf(replaceEnd, editable.length)
            // The deletion runs inside a batch edit, so the input method sees it as a single
            // change.
            connection.beginBatchEdit()
            editable.delete(startIndex, endIndex)
            connection.endBatchEdit()
            return true
        }
    }

    /**
     * Instances built this way always get kind 5.
     */
    constructor(z: Boolean) : this(5)

    private fun reset() {
    }

    private fun attachListener(listener: SeekMap) {
    }

    override fun createSession(request: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSession? {
        // No session is created unless drmInitData is set. getCryptoType reports 1 on the same check.
        if (format.drmInitData == null) {
            return null
        }
        // A format with init data gets a session fixed in the error state, with an
        // unsupported-scheme cause and error code 6001. Callers therefore see an error rather than
        // playback.
        return ErrorStateDrmSession(DrmSession.DrmSessionException(UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME), 6001))
    }

    override fun release_noop() {
    }

    override fun createRenderer(mode: RendererMode, inputStream: InputStreamSource): UriFetcher? {
        return EmptyRenderer(mode, inputStream)
    }

    @Throws(IOException::class)
    override fun fetch(uri: Uri, reader: InputStream): Any? {
        // Reads only the first line of the stream and parses it as an xs:dateTime.
        // Util.parseXsDateTime returns milliseconds since the epoch and throws ParserException for
        // a malformed value.
        return Util.parseXsDateTime(BufferedReader(InputStreamReader(reader)).readLine())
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
     * Puts the eight MIME types that supportsFormat accepts into category 1 (SSA, SubRip, TTML,
     * WebVTT) or category 2 (MP4 WebVTT, tx3g, PGS, DVB). Any other type, including a null one,
     * throws IllegalArgumentException.
     */
    override fun getMimeCategory(format: Format): Int {
        return when (format.sampleMimeType) {
            "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> 1
            "text/vtt" -> 1
            "application/x-mp4-vtt" -> 2
            "application/x-quicktime-tx3g" -> 2
            "application/pgs", "application/dvbsubs" -> 2
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
        }
    }

    override fun prepare(looper: Looper, holder: PlayerId) {
    }

    override fun getCryptoType(format: Format): Int {
        return if (format.drmInitData != null) 1 else 0
    }

    override fun getSupportLevel(request: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSessionManager.DrmSessionReference {
        // Returns the shared EMPTY reference for every request and format, without preacquiring a
        // session.
        return DrmSessionManager.DrmSessionReference.EMPTY
    }

    override fun createDefault(): UriFetcher? {
        return EmptyRenderer(RendererMode.DEFAULT, null)
    }

    /**
     * Every type accepted by supportsFormat needs a branch here, or decoder creation throws. Only
     * SSA, tx3g and DVB receive the format's initialization data.
     */
    override fun createDecoder(format: Format): SubtitleParser {
        val mime = format.sampleMimeType
        val priority = format.initializationData
        return when (mime) {
            "text/x-ssa" -> SsaParser(priority)
            "application/x-subrip" -> SubripParser()
            "text/vtt" -> WebvttParser()
            "application/x-mp4-vtt" -> Mp4WebvttParser()
            "application/x-quicktime-tx3g" -> Tx3gParser(priority)
            "application/ttml+xml" -> TtmlParser()
            "application/pgs" -> PgsParser()
            "application/dvbsubs" -> DvbParser(priority)
            else -> throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
        }
    }

    override fun validateState() {
        // Only kind 9 allows this call. The Boolean constructor sets kind 5, so such instances
        // throw here, in createStream and in attach.
        if (kind != 9) {
            throw UnsupportedOperationException()
        }
    }

    fun mapLevel(i: Int): Int {
        // mapLevel(7) is 6, and every other input, including 6 or 0, gives 3.
        return if (i == 7) 6 else 3
    }

    override fun createStream(i: Int, i1: Int): TrackOutput {
        if (kind != 9) {
            throw UnsupportedOperationException()
        }
        // Returns an output that drops every sample written to it.
        return DiscardingTrackOutput()
    }

    override fun attach(listener: SeekMap) {
        if (kind != 9) {
            throw UnsupportedOperationException()
        }
    }

    override fun supportsFormat(format: Format): Boolean {
        val mime = format.sampleMimeType
        // Objects.equals lets a null MIME type count as unsupported instead of throwing.
        return Objects.equals(mime, "text/x-ssa") || Objects.equals(mime, "text/vtt") ||
            Objects.equals(mime, "application/x-mp4-vtt") || Objects.equals(mime, "application/x-subrip") ||
            Objects.equals(mime, "application/x-quicktime-tx3g") || Objects.equals(mime, "application/pgs") ||
            Objects.equals(mime, "application/dvbsubs") || Objects.equals(mime, "application/ttml+xml")
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, s: String): Array<Signature>? {
        // Throws NameNotFoundException when no package named s is installed. The deprecated
        // GET_SIGNATURES flag is what makes the signatures field get filled in.
        return manager.getPackageInfo(s, PackageManager.GET_SIGNATURES).signatures
    }

    fun getSummary(preference: Preference): CharSequence? {
        // Kind 10 expects an EditTextPreference and every other kind a ListPreference; a
        // preference of the wrong type fails the cast with ClassCastException. A null or empty
        // value shows the not_set string instead.
        return when (kind) {
            10 -> {
                val editText = preference as EditTextPreference
                if (TextUtils.isEmpty(editText.text)) {
                    editText.context.getString(R.string.not_set)
                } else {
                    editText.text
                }
            }
            else -> {
                val listPreference = preference as ListPreference
                if (TextUtils.isEmpty(listPreference.entry)) {
                    listPreference.context.getString(R.string.not_set)
                } else {
                    listPreference.entry
                }
            }
        }
    }

    override fun create(configuration: DatabaseConfiguration2?): DataSource2? {
        // configuration must not be null, or the !! throws NullPointerException. Its context,
        // name, callback and enabled flag are passed through as they are, and the last argument is
        // always false.
        return SupportOpenHelper(
            configuration!!.context,
            configuration.name,
            configuration.callback,
            configuration.enabled,
            false
        )
    }

    override fun getAmount(): Int {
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
