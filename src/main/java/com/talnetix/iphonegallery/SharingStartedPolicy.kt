/*
 * Gathers many unrelated callback and factory interfaces in one open class, where the int type
 * changes the result of command, handleEvent and toString and many members return fixed answers.
 * load fills the shared NtpClock offset once, under two locks. createAdapter builds, configures
 * and starts a MediaCodec, wraps it in a SyncCodecAdapter and releases the codec if any of these
 * steps fails. The companion holds helpers that read and write the private PhotoGallery
 * preferences, turn a File into a FilePath, create codecs and combine tasks, failing early when a
 * task has no source.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.text.Spannable
import androidx.core.widget.NestedScrollView
import androidx.media3.common.Format
import java.io.File
import java.io.IOException

open class SharingStartedPolicy(@JvmField val type: Int) : CodecAdapterFactory, CodecListSource, ChunkIterator,
    ScrollViewCallback, CueParserFactory, BackgroundLoadable, MediaSeeker, EventCallback, StartPolicy,
    ErrorRethrower, SeekMapProvider, CodecFeatureChecker, SeekableStream {

    /**
     * Any CreationContext gives type 2, which falls into the else branch of each type switch in
     * this class.
     */
    constructor(context: CreationContext) : this(2)

    /**
     * The return type is Nothing, so a call can stand where any value is expected; SampleRequest
     * must be a Throwable for the throw to compile.
     */
    override fun rethrow(throwable: SampleRequest): Nothing = throw throwable

    // 19이면 바로 START를 내보내고, 그 외에는 구독 수 흐름으로 명령을 만든다
    override fun command(
        subscriptionCount: CounterStateFlow<Int>
    ): DataFlow<SharingCommand2> = when (type) {
        19 -> SingleSourceFlow(SharingCommand2.START, 0)
        else -> SingleSourceFlow(LazyStartBlock(subscriptionCount, null), 1)
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    /**
     * There are no chunks here, so both time getters throw instead of returning a value, and
     * next() returns false to match.
     */
    override fun getChunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun getChunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun isFeatureSupported(
        feature: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        // Only the exact pair secure-playback with video/avc counts as supported, and the
        // capabilities are ignored; for example, (secure-playback, video/hevc) gives false.
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    override fun onScrollViewChanged(view: NestedScrollView) {}

    override fun getCueReplacementBehavior(format: Format): Int {
        return 1
    }

    @Throws(IOException::class)
    override fun load() {
        // loaderLock makes a second caller wait and then find isInitialized true, so
        // loadTimeOffset runs once. valueLock is held only around the flag and offset, so code
        // that takes just valueLock does not wait for the slow load.
        synchronized(NtpClock.loaderLock) {
            // 이미 초기화되었으면 다시 불러오지 않는다
            synchronized(NtpClock.valueLock) {
                if (NtpClock.isInitialized) {
                    return
                }
            }
            // If this throws IOException, the flag stays false and a later load call tries again.
            val offset = NtpClock.loadTimeOffset()
            synchronized(NtpClock.valueLock) {
                // The offset is written before the flag, and both writes happen under valueLock,
                // so a reader that sees isInitialized true under that lock also sees the offset.
                NtpClock.elapsedRealtimeOffsetMs = offset
                NtpClock.isInitialized = true
            }
        }
    }

    override fun read(input: MediaInput): Long {
        return -1L
    }

    override fun handleEvent(what: Int, payload: Any?) {
        when (type) {
            // Type 8 ignores every event, while other types look only at events 6, 7 and 8.
            8 -> {}
            else -> {
                // A null payload passes the nullable cast below, but a non-Throwable payload
                // throws ClassCastException; the cast acts only as a check.
                if (what != 6 && what != 7 && what != 8) {
                    return
                }
                // 6, 7, 8번 이벤트의 값은 Throwable이어야 한다
                payload as Throwable?
            }
        }
    }

    private fun ignoreEvent(what: Int, payload: Any?) {}

    // 시간 값이 정해지지 않은 탐색 불가 매핑
    override fun createSeekMap(): SeekMapping {
        return UnseekableMapping(-9223372036854775807L)
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun isFeatureRequired(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return false
    }

    override fun create(format: Format): CueParser {
        // Every format is refused by throwing, and supportsFormat returns false for all formats to
        // match.
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun cancelLoad() {}

    override fun startSeek(timeUs: Long) {}

    @Throws(IOException::class)
    override fun createAdapter(trackInput: TrackInput): CodecAdapter {
        // The codec is declared outside the try so both catch blocks can release a codec that was
        // created but failed in configure or start. If createCodec itself throws, codec is still
        // null and nothing is released.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(trackInput)
            ViewUtils2.beginSection("configureCodec")
            // Flags 0 configures the codec as a decoder, not an encoder.
            codec.configure(trackInput.mediaFormat, trackInput.surface, trackInput.crypto, 0)
            ViewUtils2.endSection()
            ViewUtils2.beginSection("startCodec")
            codec.start()
            ViewUtils2.endSection()
            val adapter = SyncCodecAdapter(0)
            adapter.codec = codec
            // API 21 미만에서는 입출력 버퍼를 미리 가져온다
            if (PlatformUtil.sdkInt < 21) {
                adapter.inputBuffers = codec.inputBuffers
                adapter.outputBuffers = codec.outputBuffers
            }
            // On success the adapter holds the started codec, and this method does not release it.
            return adapter
        } catch (e: IOException) {
            // Both IOException and RuntimeException, such as IllegalStateException from configure,
            // release the codec and then rethrow the same exception.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    override fun supportsFormat(format: Format): Boolean {
        return false
    }

    fun isItalic(font: Any): Boolean {
        // Throws ClassCastException unless font is a FontEntry, and the same holds for getWeight.
        return (font as FontEntry).italic
    }

    fun getWeight(font: Any): Int {
        return (font as FontEntry).weight
    }

    fun handleSpannable(spannable: Spannable): Boolean {
        return false
    }

    override fun next(): Boolean {
        return false
    }

    override fun toString(): String {
        return when (type) {
            19 -> "SharingStarted.Eagerly"
            // Type 20 has no branch in command, so its lazy start comes from the else branch
            // there.
            20 -> "SharingStarted.Lazily"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: SharingStartedPolicy? = null

        @JvmStatic
        fun fileToPath(file: File): FilePath {
            // File.toString returns the path as it was given when the File was built, so a
            // relative File gives relative text, parsed with normalize set to false.
            return toPath(file.toString(), false)
        }

        @JvmStatic
        fun isNotClassFile(z: FilePath): Boolean {
            // Only the name is checked, and the test is case-sensitive, so A.CLASS counts as not a
            // class file.
            return !z.name.endsWith(".class")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(trackInput: TrackInput): MediaCodec {
            val codecName = trackInput.codecInfo.name
            ViewUtils2.beginSection("createCodec:$codecName")

            // createByCodecName throws IOException when the codec cannot be created, and
            // createAdapter passes that on after its own cleanup.
            val codec = MediaCodec.createByCodecName(codecName)
            ViewUtils2.endSection()
            return codec
        }

        @JvmStatic
        fun toPath(path: String, normalize: Boolean): FilePath {
            // PathParsing.toPath reads from a buffer, so the string is first written into a new
            // TextBuffer.
            val buffer = TextBuffer()
            buffer.writeText(path)
            return PathParsing.toPath(buffer, normalize)
        }

        @JvmStatic
        fun getIntPref(context: Context, key: String, defaultValue: Int): Int {
            // All preference helpers use the same private PhotoGallery file, so values written by
            // the put helpers are read back by the get helpers with the same key.
            val prefs: SharedPreferences = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
            return prefs.getInt(key, defaultValue)
        }

        @JvmStatic
        fun getBooleanPref(context: Context, key: String, defaultValue: Boolean): Boolean {
            val prefs: SharedPreferences = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
            return prefs.getBoolean(key, defaultValue)
        }

        @JvmStatic
        fun getStringPref(context: Context, key: String): String {
            val prefs: SharedPreferences = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
            // A missing key gives the empty default, and the elvis turns a null result into an
            // empty string as well.
            return prefs.getString(key, "") ?: ""
        }

        // 하나라도 source가 없으면 UnsupportedOperationException으로 실패한 결과를 돌려준다
        @JvmStatic
        fun combineFutures(list: List<PendingTask>): ResultFuture<*> {
            // Example: for tasks [a, b with no source, c], the method returns a failed future at b
            // and never looks at c. An empty list goes straight to FutureLists.combine.
            for (task in list) {
                if (task.source != null) {
                    continue
                }
                val e = UnsupportedOperationException()
                val future = SettableResultFuture()
                future.setException(e)
                return future
            }
            return FutureLists.combine(list)
        }

        @JvmStatic
        fun putStringPref(context: Context, key: String, value: String) {
            val prefs: SharedPreferences = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a get right after this in the same process sees the new value.
            prefs.edit().putString(key, value).apply()
        }

        @JvmStatic
        fun putBooleanPref(context: Context, key: String, value: Boolean) {
            val prefs: SharedPreferences = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
            prefs.edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun setShowRateUsDialog(context: Context, value: Int) {
            val prefs: SharedPreferences = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
            // The key is fixed, so getIntPref with "showRateUsDialog53" reads this value back.
            prefs.edit().putInt("showRateUsDialog53", value).apply()
        }

        @JvmStatic
        fun startSpecification(value: Any, checkMode: CheckMode): SpecificationResult {
            val logger = LogcatLogger.INSTANCE
            return SpecificationResult(value, checkMode, logger)
        }
    }
}
