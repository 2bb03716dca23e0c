/*
 * Pairs an abstract base that implements ViewTranslator and AnimatorListener with a companion of
 * helpers that share no state. The JSON helpers build ParseFailure messages and use
 * abbreviateAround to cut long input down to a window around the error. awaitTask suspends a
 * coroutine until a Task finishes. The Bundle, Activity and MediaFormat helpers restore saved
 * state, forward lifecycle events and set format entries. The timeline helpers turn TimelineIndex
 * entries into TimedFrame objects: collectLiveItems picks a starting index and calls
 * collectSegment for each index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.talnetix.iphonegallery

import android.app.Activity
import android.app.FragmentManager
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.core.os.BundleCompat
import kotlinx.coroutines.CancellableContinuationImpl

import com.google.android.gms.tasks.Task

import java.io.Serializable
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CancellationException

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.lifecycle.LifecycleOwner

/**
 * Subclasses must implement onItemMoved, onItemRemoved and onFinished. The other hooks do nothing
 * by default, and isEnabled returns false.
 */
abstract class RuntimeHelpers : ViewTranslator, AnimatorListener {

    open fun isEnabled(): Boolean = false

    open fun onStateChanged(z: Boolean) {}
    open fun onVisibilityChanged(z: Boolean) {}

    /**
     * Uses the view's current horizontal offset as its translation; the group is not consulted.
     */
    override fun getViewTranslation(group: ViewGroup, view: View): Float = view.translationX

    override
    fun onAnimationCancel(view: View) {}

    override
    fun onAnimationStart(view: View) {}

    abstract fun onItemMoved(position: Int)
    abstract fun onItemRemoved(position: Int)
    abstract fun onFinished()

    companion object {
        // Zero passes; only a negative value throws, and the exception carries no message.
        fun checkNonNegative(i: Int) {
            if (i < 0) {
                throw IllegalArgumentException()
            }
        }

        // Passing -1 to abbreviateAround keeps only the tail of a long output. The final
        // ParseFailure argument is 1 here and 0 in jsonExceptionAtOffset.
        fun nonFiniteValueException(value: Number, output: String): ParseFailure = ParseFailure(
            "Unexpected special floating-point value " +
                value +
                ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " +
                abbreviateAround(
                    output,
                    -1
                ),
            1
        )

        // The message names the key's serial name and kind, so it shows which map key type was
        // rejected.
        fun invalidMapKeyException(keyDescriptor: SerialDescriptor): ParseFailure = ParseFailure(
            "Value of type '" +
                keyDescriptor.serialName +
                "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" +
                keyDescriptor.kind +
                "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.",
            1
        )

        // Appends about 60 characters of input around offset i, then jsonExceptionAtOffset adds
        // the offset prefix.
        fun jsonExceptionWithInput(i: Int, message: String, input: String): ParseFailure =
            jsonExceptionAtOffset(
                i,
                message +
                    "\nJSON input: " +
                    abbreviateAround(input, i)
            )

        // A negative offset drops the position prefix and uses the message unchanged.
        fun jsonExceptionAtOffset(i: Int, message: String): ParseFailure = ParseFailure(
            if (i >= 0) "Unexpected JSON token at offset " + i + ": " + message else message,
            0
        )

        // An unfinished task suspends the caller: the continuation is wrapped in a cancellable
        // one, and a listener on ImmediateExecutor resumes it when the task completes. A task that
        // is already complete is checked in order, so its exception wins over cancellation, and
        // cancellation wins over the result.
        suspend fun awaitTask(task: Task<Any?>): Any? {
            if (!task.isComplete) {
                return suspendCoroutineUninterceptedOrReturn { continuation ->
                    val cancellable = CancellableContinuationImpl(continuation.intercepted(), 1)
                    cancellable.initCancellability()
                    task.addOnCompleteListener(
                        ImmediateExecutor.INSTANCE,
                        TaskCompletionListener(cancellable, 16)
                    )
                    cancellable.getResult()
                }
            }
            val exception = task.getException()
            if (exception != null) {
                throw exception
            }
            if (task.isCanceled()) {
                throw CancellationException("Task " + task + " was cancelled normally.")
            }
            return task.getResult()
        }

        // s is used only to build the exception when the check fails.
        fun require(z: Boolean, s: String) {
            if (!z) {
                throw IllegalArgumentException(s.toString())
            }
        }

        fun requireNonNull(o: Any?, s: String) {
            if (o == null) {
                throw NullPointerException(s.toString())
            }
        }

        // Rejects strings longer than 10000 characters before parsing. The first 30 characters
        // quoted in the message always exist at that length.
        fun checkNumberLength(s: String) {
            if (s.length > 10000) {
                throw NumberFormatException(
                    "Number string too large: " + s.substring(0, 30) + "..."
                )
            }
        }

        // Counts the entries for which isTrackExcluded is true at one elapsedRealtime reading. A
        // buffer of length 5 with 2 such entries gives EventCounts(1, 0, 5, 2).
        fun countActiveEvents(buffer: EventBuffer): EventCounts {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val length = buffer.length()
            var activeCount = 0
            for (i in 0 until length) {
                if (buffer.isTrackExcluded(
                        i,
                        elapsedRealtime
                    )
                ) {
                    activeCount++
                }
            }
            return EventCounts(
                1,
                0,
                length,
                activeCount
            )
        }

        // Only an activity whose lifecycle is a LifecycleRegistry receives the event; any other
        // activity is skipped silently.
        fun dispatchLifecycleEvent(activity: Activity, event: LifecycleEvent) {
            if (activity is LifecycleOwner) {
                val lifecycle = (activity as LifecycleOwner).lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        // Without a saved bundle, the second bundle's entries are copied as they are, or an empty
        // StateBundle is made when both are null. A saved bundle must hold parallel "keys" and
        // "values" lists of equal size. Key i is cast to String and paired with value i, and the
        // LinkedHashMap keeps list order.
        fun restoreStateMap(bundle: Bundle?, bundle2: Bundle?): StateBundle {
            if (bundle == null) {
                return if (bundle2 == null) {
                    StateBundle()
                } else {
                    val linkedHashMap = HashMap<String, Any?>()
                    for (s in bundle2.keySet()) {
                        linkedHashMap[s] = bundle2.get(s)
                    }
                    StateBundle(linkedHashMap)
                }
            }
            // The class loader is set before reading so the bundle can unmarshal the stored
            // parcelables.
            val classLoader = StateBundle::class.java.getClassLoader()!!
            bundle.setClassLoader(classLoader)
            val parcelableArrayList = bundle.getParcelableArrayList<Parcelable>("keys")
            val parcelableArrayList2 = bundle.getParcelableArrayList<Parcelable>("values")
            if (parcelableArrayList == null || parcelableArrayList2 == null ||
                parcelableArrayList.size != parcelableArrayList2.size
            ) {
                // Missing lists or lists of different lengths mean the pairs cannot be rebuilt.
                throw IllegalStateException(
                    "Invalid bundle passed as restored state".toString()
                )
            }
            val linkedHashMap2 = LinkedHashMap<String, Any?>()
            for (i in parcelableArrayList.indices) {
                linkedHashMap2[parcelableArrayList[i] as String] =
                    parcelableArrayList2[i]
            }
            return StateBundle(linkedHashMap2)
        }

        // Prefers the first argument and throws only when both are null.
        fun firstNonNull(serializable: Serializable?, serializable2: Serializable?): Serializable {
            if (serializable != null) {
                return serializable
            }
            return serializable2
                ?: throw NullPointerException("Both parameters are null")
        }

        // API 33 and later use the typed BundleCompat lookup; older versions use the untyped
        // getter.
        fun Bundle.getParcelableArrayCompat(key: String): Array<Parcelable>? =
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelableArray(
                    this,
                    key,
                    Parcelable::class.java
                ) as Array<Parcelable>?
            } else {
                getParcelableArray(key)
            }

        // Folds the upper 32 bits into the lower ones, the same mix as Long.hashCode. For l =
        // 0x100000002 the xor gives 0x100000003, which truncates to 3.
        fun hashLong(l: Long): Int = (l xor (l ushr 32)).toInt()

        // On API 29 and later, lifecycle callbacks are also registered directly on the activity.
        // On every version a LifecycleEventFragment is added under the report-fragment tag unless
        // one is already there.
        fun ensureReportFragment(activity: Activity) {
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(
                    ReportFragment.LifecycleCallbacks()
                )
            }
            val fragmentManager: FragmentManager = activity.getFragmentManager()
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") ==
                null
            ) {
                fragmentManager.beginTransaction()
                    .add(
                        LifecycleEventFragment(0),
                        "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"
                    )
                    .commit()
                // Running the commit at once attaches the fragment before returning, so a second
                // call finds it by tag and adds nothing.
                fragmentManager.executePendingTransactions()
            }
        }

        // Sequences shorter than 200 characters come back whole. With i = -1 only the last 60
        // characters are kept, behind a five-dot prefix. Otherwise the window runs from i - 30 to
        // i + 30, with dots on each side that was trimmed. For length 500 and i = 10 the window is
        // 0..40, with dots only after it.
        fun abbreviateAround(sequence: CharSequence, i: Int): CharSequence {
            if (sequence.length < 200) {
                return sequence
            }
            val str = "....."
            if (i == -1) {
                val max = java.lang.Math.max(
                    sequence.length - 60,
                    0
                )
                return if (max == 0) {
                    sequence
                } else {
                    str + sequence.subSequence(
                        max,
                        sequence.length
                    )
                        .toString()
                }
            }
            val max2 = java.lang.Math.max(i - 30, 0)
            val min = java.lang.Math.min(i + 30, sequence.length)
            val sb = CommonHelpers.newBuilderFrom(if (max2 <= 0) "" else str)
            return sb.append(
                sequence.subSequence(
                    max2,
                    min
                )
                    .toString()
            )
                .append(if (min >= sequence.length) "" else str)
                .toString()
        }

        // Reports at currentPosition - 1, the position before the current one; this function
        // returns Nothing, so failAt cannot return normally.
        fun throwTrailingComma(ml1: JsonWriter2, entity: String): Nothing {
            ml1.failAt(
                ml1.currentPosition - 1,
                "Trailing comma before the end of JSON " + entity,
                "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them."
            )
        }

        // -1 means unset, so the key is left out of the format.
        fun setIntegerIfSet(format: MediaFormat, s: String, i: Int) {
            if (i != -1) {
                format.setInteger(s, i)
            }
        }

        // Length is checked before the BigDecimal is built, and a scale of magnitude 10000 or more
        // is refused afterwards. "1e-10000" passes the length check but has scale 10000, so it is
        // rejected.
        fun parseBigDecimal(s: String): BigDecimal {
            checkNumberLength(s)
            val decimal = BigDecimal(s)
            if (Math.abs(
                    decimal.scale()
                        .toLong()
                ) >= 10000
            ) {
                throw NumberFormatException(
                    "Number has unsupported scale: " + s
                )
            }
            return decimal
        }

        // Emits one TimedFrame for the span from time index i to i + 1 when that start time has
        // items and the span is positive. For times 100 and 250 the frame starts at 100 with
        // duration 150. The last index has no following time, so a non-empty last entry throws.
        fun collectSegment(timeline: TimelineIndex, i: Int, consumer: EventConsumer) {
            val start = timeline.timeAt(i)
            val items = timeline.itemsAt(start)
            if (items.isEmpty()) {
                return
            }
            if (i == timeline.count() - 1) {
                throw IllegalStateException()
            }
            val duration = timeline.timeAt(
                i + 1
            ) - timeline.timeAt(i)
            if (duration > 0) {
                consumer.accept(
                    TimedFrame(
                        items,
                        start,
                        duration
                    )
                )
            }
        }

        // Grows a value that is null, a single item or an ArrayList. Null becomes o2, an ArrayList
        // gets o2 appended in place, and any other value is wrapped together with o2 in a new list
        // of capacity 4.
        fun addToInlineList(o: Any?, o2: Any?): Any? {
            var obj = o
            if (obj == null) {
                obj = o2
            } else if ((obj is ArrayList<*>)) {
                (obj as ArrayList<Any?>).add(o2)
            } else {
                val arrayList = ArrayList<Any?>(4)
                arrayList.add(obj)
                arrayList.add(o2)
                obj = arrayList
            }
            return obj
        }

        // Looks up each name of ss1 in map. With no cm1: null or empty names give null, one name
        // returns the mapped group directly (possibly null), and several names fill a new
        // SelectionGroup. With cm1, every looked-up group is added to cm1 and cm1 is returned.
        fun mergeSelection(
            cm1: SelectionGroup?,
            ss1: Array<String>?,
            map: Map<String, SelectionGroup?>
        ): SelectionGroup? {
            var i = 0
            if (cm1 == null) {
                if (ss1 == null) {
                    return null
                }
                if (ss1.size == 1) {
                    return map[ss1[0]]
                }
                if (ss1.size > 1) {
                    val cmVar = SelectionGroup()
                    val length = ss1.size
                    while (i < length) {
                        cmVar.add(
                            map[ss1[i]]
                        )
                        i++
                    }
                    return cmVar
                }
            } else {
                if (ss1 != null && ss1.size == 1) {
                    cm1.add(
                        map[ss1[0]]
                    )
                    return cm1
                }
                if (ss1 != null && ss1.size > 1) {
                    val length2 = ss1.size
                    while (i < length2) {
                        cm1.add(
                            map[ss1[i]]
                        )
                        i++
                    }
                }
            }
            return cm1
        }

        // Sets the text size with -Float.MAX_VALUE and Int.MIN_VALUE, then removes absolute and
        // relative size spans.
        fun stripSizeSpans(o: StyledText) {
            o.setTextSize(-3.4028235E38f, Int.MIN_VALUE)
            // A cue without text has no size spans to strip.
            var sequence: CharSequence = o.text ?: return
            // Only Spanned text carries spans. Non-spannable Spanned text is copied into a
            // SpannableString and set back, so the spans are removed from the text the object now
            // holds.
            if ((sequence is Spanned)) {
                val spannable: Spannable
                if (sequence !is Spannable) {
                    sequence = SpannableString.valueOf(
                        sequence
                    )
                    spannable = sequence
                } else {
                    spannable = sequence
                }
                o.setText(sequence)
                for (obj in spannable.getSpans(0, sequence.length, Any::class.java)) {
                    if ((obj is AbsoluteSizeSpan) || (obj is RelativeSizeSpan)) {
                        spannable.removeSpan(obj)
                    }
                }
            }
        }

        // An input of -Float.MAX_VALUE is returned unchanged. Otherwise mode i picks the result: 0
        // multiplies f by i3, 1 multiplies it by i2, 2 returns f, and any other mode gives
        // -Float.MAX_VALUE. For i = 1, i2 = 720 and f = 0.05 the result is 36.
        fun scaleFloat(i: Int, i2: Int, i3: Int, f: Float): Float {
            if (f == -3.4028235E38f) {
                return -3.4028235E38f
            }
            return if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        -3.4028235E38f
                    } else {
                        f
                    }
                } else {
                    i2.toFloat() * f
                }
            } else {
                i3.toFloat() * f
            }
        }

        // Each list entry must be a ByteArray. Entry i is wrapped and stored under a key built by
        // CommonHelpers.appendInt from i and "csd-".
        fun setCodecSpecificData(format: MediaFormat, list: List<*>) {
            var i = 0
            while (i < list.size) {
                format.setByteBuffer(
                    CommonHelpers.appendInt(
                        i,
                        "csd-"
                    ),
                    ByteBuffer.wrap(list[i] as ByteArray)
                )
                i++
            }
        }

        // Unlike nonFiniteValueException, this reports through the writer and passes the setting
        // hint as a separate argument.
        fun throwNonFiniteValue(ml1: JsonWriter2, result: Number): Nothing {
            ml1.fail(
                "Unexpected special floating-point value " +
                    result +
                    ". By default, non-finite floating point values are prohibited because they do not conform JSON specification",
                hint = "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
            )
        }

        // Emits frames from the requested time onward. When request.flag is set, it then wraps
        // around and emits the earlier frames. A request time of Long.MIN_VALUE + 1 starts at
        // index 0 with no partial frame. A request falling inside a segment first gets a partial
        // frame up to the next time, and the wrapped pass later emits the start of that segment up
        // to the request.
        fun collectLiveItems(
            timeline: TimelineIndex,
            request: SeekRequest,
            consumer: EventConsumer
        ) {
            var i: Int
            var indexOfTime: Int
            var z = false
            if (request.timeUs == -9223372036854775807L) {
                i = 0
                indexOfTime = 0
            } else {
                indexOfTime = timeline.indexOfTime(request.timeUs)
                // -1 is treated as past the end, so the forward loop emits nothing.
                if (indexOfTime == -1) {
                    indexOfTime = timeline.count()
                } else if (indexOfTime > 0 && timeline.timeAt(indexOfTime - 1) == request.timeUs) {
                    indexOfTime--
                }
                i = if (request.timeUs == -9223372036854775807L) 0 else 1
            }
            if (i != 0) {
                val itemsAt = timeline.itemsAt(request.timeUs)
                val timeAt = timeline.timeAt(indexOfTime)
                if (!itemsAt.isEmpty()) {
                    // Example: times 100 and 200 surround a request of 150 at index 2, so the
                    // partial frame starts at 150 with duration 50 and z is set.
                    if ((indexOfTime < timeline.count()) &&
                        request.timeUs < timeAt
                    ) {
                        consumer.accept(
                            TimedFrame(
                                itemsAt,
                                request.timeUs,
                                timeAt - request.timeUs
                            )
                        )
                        z = true
                    }
                }
            }
            var i2 = indexOfTime
            while (i2 < timeline.count()) {
                collectSegment(
                    timeline,
                    i2,
                    consumer
                )
                i2++
            }
            if (request.flag) {
                // With z set, the segment holding the request is left out of the loop and emitted
                // below, only up to the request. In the example i3 = 1, and the final frame starts
                // at 100 with duration 50.
                var i3 = if (z) indexOfTime - 1 else indexOfTime
                var i4 = 0
                while (i4 < i3) {
                    collectSegment(
                        timeline,
                        i4,
                        consumer
                    )
                    i4++
                }
                if (z) {
                    consumer.accept(
                        TimedFrame(
                            timeline.itemsAt(
                                request.timeUs
                            ),
                            timeline.timeAt(
                                i3
                            ),
                            request.timeUs - timeline.timeAt(
                                i3
                            )
                        )
                    )
                }
            }
        }

    }
}
