/*
 * Puts several unrelated roles behind one class whose three untyped slots, codec, secondary and
 * tertiary, change meaning with the method called. The roles are a MediaCodec wrapper with
 * pre-API-21 buffer arrays, a sorted event-time index, a cue lookup, a template text formatter, a
 * ViewModelStore lookup and Room queries on SystemIdInfo. Each method casts the slots to the types
 * it expects, so they must have been filled to match that role or the cast throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.view.Surface
import androidx.lifecycle.LegacySavedStateHandleController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import kotlin.reflect.KClass

class MediaCodecAdapter : CodecOperations, CodecControls, TimelineIndex, SystemIdInfoAccess {
    /**
     * Holds the MediaCodec, ViewModelStore, RoomDatabase, WorkExecutor, TimedCue list or text
     * pieces, depending on the role in use.
     */
    @JvmField
    var codec: Any? = null
    /**
     * Holds the factory, cue start/end times, pre-API-21 input buffers, text type codes or the
     * SystemIdInfoDao.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Holds creation extras, sorted event times, pre-API-21 output buffers, format strings or the
     * delete statement.
     */
    @JvmField
    var tertiary: Any? = null

    companion object {
        @JvmField
        var instance: MediaCodecAdapter? = null
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        codec = store
        secondary = factory
        tertiary = extras
    }

    /**
     * With both lists empty and tertiary null, getCues loops over nothing and returns an empty
     * list.
     */
    constructor() {
        codec = Collections.emptyList<Any>()
        secondary = Collections.emptyList<Any>()
    }

    constructor(index: Int)


    override fun dequeueInputBuffer2(): Int {
        // A timeout of 0 makes the call return at once, with a negative code when no input buffer
        // is free.
        return (codec as MediaCodec).dequeueInputBuffer(0)
    }

    /**
     * The data is taken from offset 0 of the buffer, with encryption details from the framework
     * CryptoInfo.
     */
    override fun queueSecureInputBuffer2(index: Int, cryptoBuffer: CryptoBuffer, timeUs: Long, flags: Int) {
        val info = cryptoBuffer.frameworkCryptoInfo
        (codec as MediaCodec).queueSecureInputBuffer(index, 0, info, timeUs, flags)
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = tertiary as LongArray
        // Requires times sorted ascending. With times [10, 20, 20, 30], timeUs 20 is found and the
        // loop steps past every 20 to index 3; timeUs 25 gives -4, whose inv is 3; timeUs 40 gives
        // 4, equal to the size, so -1.
        var index = Arrays.binarySearch(times, timeUs)
        if (index < 0) index = index.inv() else while (index < times.size && times[index] == timeUs) index++
        return if (index < times.size) index else -1
    }

    override fun setParameters2(bundle: Bundle?) {
        (codec as MediaCodec).setParameters(bundle)
    }

    override fun queueInputBuffer2(index: Int, size: Int, timeUs: Long, flags: Int) {
        (codec as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    }

    override fun setOnFrameRenderedListener2(listener: OnFrameRenderedCallback, handler: Handler) {
        val frameListener = FrameRenderedListener(this, listener, 1)
        (codec as MediaCodec).setOnFrameRenderedListener(frameListener, handler)
    }

    override fun getOutputFormat2(): MediaFormat {
        return (codec as MediaCodec).outputFormat
    }

    override fun releaseOutputBuffer2(index: Int, timeUs: Long) {
        (codec as MediaCodec).releaseOutputBuffer(index, timeUs)
    }

    override fun getEventTime(index: Int): Long {
        // Both checks throw IllegalArgumentException for an index outside 0 until the number of
        // event times.
        Assertions.checkArgument(index >= 0)
        val times = tertiary as LongArray
        Assertions.checkArgument(index < times.size)
        return times[index]
    }

    override fun dequeueOutputBuffer(info: MediaCodec.BufferInfo): Int {
        // Loops because INFO_OUTPUT_BUFFERS_CHANGED is not a buffer index; every other result,
        // including negative status codes, goes back to the caller.
        while (true) {
            val mediaCodec = codec as MediaCodec
            val index = mediaCodec.dequeueOutputBuffer(info, 0)
            // Below API 21 the refreshed output buffer array is cached in tertiary, where
            // getOutputBufferAt reads it.
            if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && MediaUtil.sdkInt < 21) {
                tertiary = mediaCodec.outputBuffers
            }
            if (index != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                return index
            }
        }
    }

    /**
     * codec holds TimedCue entries and secondary their times in pairs at 2j and 2j+1; a cue is
     * active when start <= timeUs < end, so the pair [1000, 2000] shows at 1000 but not at 2000.
     */
    override fun getCues(timeUs: Long): MutableList<Cue> {
        val cues: MutableList<Cue> = ArrayList()
        val unknownCues: MutableList<TimedCue> = ArrayList()
        val timedCues = codec as List<*>
        for (j in timedCues.indices) {
            val timestampMs = secondary as LongArray
            if (timestampMs[j * 2] <= timeUs && timeUs < timestampMs[j * 2 + 1]) {
                val timedCue = timedCues[j] as TimedCue
                // A line of -Float.MAX_VALUE marks a cue without a line position.
                if (timedCue.cue.line == -Float.MAX_VALUE) {
                    unknownCues.add(timedCue)
                } else {
                    cues.add(timedCue.cue)
                }
            }
        }
        // Sorting first fixes which of the unpositioned cues gets the lowest line.
        Collections.sort(unknownCues, CueOrderComparator(22))
        // Cues without a line position are stacked upwards from the bottom.
        for (i in unknownCues.indices) {
            val builder = unknownCues[i].cue.buildUpon()
            // Negative numeric lines count from the bottom: the first sorted cue gets line -1, the
            // second -2 above it, and so on.
            builder.setLine((-1 - i).toFloat(), Cue.LINE_TYPE_NUMBER)
            cues.add(builder.build())
        }
        return cues
    }

    override fun releaseOutputBufferWithRender(index: Int, render: Boolean) {
        (codec as MediaCodec).releaseOutputBuffer(index, render)
    }

    /**
     * pieces must hold one more entry than types; piece i comes before the value for type i and
     * the last piece closes the text, so pieces ["seg-", ".ts"], types [3], formats ["%05d"] and
     * maxNumbers 7 give "seg-00007.ts".
     */
    fun formatText(
        maxNumbers: Int, timeStampValue: String?, seconds: Long, fraction: Long
    ): String {
        val stringBuilder = StringBuilder()
        val types = secondary as List<*>
        val pieces = codec as List<*>
        // Type codes: 1 inserts the text, 2/3/4 format seconds, the number or the fraction.
        for (i in types.indices) {
            stringBuilder.append(pieces[i] as String?)
            if (types[i] as Int == 1) {
                stringBuilder.append(timeStampValue)
            } else if (types[i] as Int == 2) {
                stringBuilder.append(
                    String.format(Locale.US, (tertiary as List<*>)[i] as String, seconds)
                )
            } else if (types[i] as Int == 3) {
                stringBuilder.append(String.format(Locale.US, (tertiary as List<*>)[i] as String, maxNumbers))
            } else if (types[i] as Int == 4) {
                stringBuilder.append(String.format(Locale.US, (tertiary as List<*>)[i] as String, fraction))
            }
        }
        stringBuilder.append(pieces[types.size] as String?)
        return stringBuilder.toString()
    }

    /**
     * From API 21 the codec hands out the buffer; earlier versions read the array cached in
     * secondary.
     */
    override fun getInputBufferAt(index: Int): ByteBuffer? {
        if (MediaUtil.sdkInt >= 21) {
            return (codec as MediaCodec).getInputBuffer(index)
        } else {
            return (secondary as Array<ByteBuffer>)[index]
        }
    }

    override fun setVideoScalingMode2(videoScalingMode: Int) {
        (codec as MediaCodec).setVideoScalingMode(videoScalingMode)
    }

    override fun setOutputSurface2(surface: Surface) {
        (codec as MediaCodec).setOutputSurface(surface)
    }

    override fun getEventTimeCount(): Int {
        return (tertiary as LongArray).size
    }

    override fun getOutputBufferAt(index: Int): ByteBuffer? {
        if (MediaUtil.sdkInt >= 21) {
            return (codec as MediaCodec).getOutputBuffer(index)
        } else {
            return (tertiary as Array<ByteBuffer>)[index]
        }
    }

    fun execute2(runnable: Runnable?) {
        (codec as WorkExecutor).execute(runnable)
    }

    /**
     * Returns the store's existing ViewModel under key when it is an instance of modelClass;
     * otherwise creates one with the factory, stores it under key and returns it.
     */
    fun getViewModel(modelClass: KClass<*>, key: String): ViewModel {
        val store = codec as ViewModelStore
        val viewModel = store.viewModels[key] as ViewModel?
        val factory = secondary as ViewModelProvider.Factory?
        if (modelClass.isInstance(viewModel)) {
            if (factory is LifecycleAwareFactory) {
                // Successfully reused.
                val lifecycle = factory.lifecycle
                // The saved-state handle is attached only when the factory has a lifecycle, and
                // its savedStateRegistry must then be non-null.
                if (lifecycle != null) {
                    val registry = factory.savedStateRegistry!!
                    LegacySavedStateHandleController.attachHandleIfNeeded(viewModel!!, registry, lifecycle)
                }
            }
            return viewModel!!
        }
        // Copying the extras keeps the key out of the shared extras in tertiary.
        val extras = MutableCreationExtras(tertiary as CreationExtras)
        extras.set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, key)
        // Each AbstractMethodError means the factory lacks that create overload, so the next older
        // one is tried: KClass with extras, Class with extras, then Class alone.
        val newViewModel: ViewModel = try {
            factory!!.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory!!.create(modelClass.java, extras)
            } catch (e1: AbstractMethodError) {
                factory!!.create(modelClass.java)
            }
        }
        // A view model replaced under the same key is cleared so it does not outlive its slot.
        val oldViewModel = store.viewModels.put(key, newViewModel) as ViewModel?
        if (oldViewModel != null) {
            oldViewModel.clear()
        }
        return newViewModel
    }


    override fun flush() {
        (codec as MediaCodec).flush()
    }

    override fun getSystemIdInfo(id: String?): SystemIdInfo? {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?",
            1
        )
        var _argIndex = 1
        // A null id is bound as SQL NULL, and work_spec_id=NULL matches no row, so the result is
        // null.
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        val _db = (codec as RoomDatabase)
        _db.assertNotSuspendingTransaction()
        val _cursor = query(_db, _statement, false, null)
        try {
            val _cursorIndexOfWorkSpecId = getColumnIndexOrThrow(_cursor, "work_spec_id")
            val _cursorIndexOfSystemId = getColumnIndexOrThrow(_cursor, "system_id")
            val _result: SystemIdInfo?
            if (_cursor.moveToFirst()) {
                _result = SystemIdInfo(
                    _cursor.getString(_cursorIndexOfWorkSpecId),
                    _cursor.getInt(_cursorIndexOfSystemId)
                )
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun getWorkSpecIds(): List<String?> {
        val _statement =
            RoomSQLiteQuery.acquire("SELECT DISTINCT work_spec_id FROM SystemIdInfo", 0)
        val _db = (codec as RoomDatabase)
        _db.assertNotSuspendingTransaction()
        val _cursor = query(_db, _statement, false, null)
        try {
            val _result: MutableList<String?> = ArrayList<String?>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(_cursor.getString(0))
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun insertSystemIdInfo(systemIdInfo: SystemIdInfo) {
        val _db = (codec as RoomDatabase)
        _db.assertNotSuspendingTransaction()
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        _db.beginTransaction()
        try {
            (secondary as SystemIdInfoDao).insert(systemIdInfo)
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    override fun release() {
        secondary = null
        tertiary = null
        (codec as MediaCodec).release()
    }

    /**
     * Deletes rows for workSpecId with the pooled statement from tertiary, inside a transaction;
     * the statement goes back to the pool in finally even if the delete fails.
     */
    override fun removeSystemIdInfo(workSpecId: String?) {
        val _db = (codec as RoomDatabase)
        _db.assertNotSuspendingTransaction()
        val _stmt =
            (tertiary as RemoveSystemIdStatement).acquire()
        var _argIndex = 1
        val _tmp: String? = workSpecId
        if (_tmp == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, _tmp)
        }
        _db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
            (tertiary as RemoveSystemIdStatement).release(_stmt)
        }
    }
}
