package com.talnetix.iphonegallery

import android.os.Handler
import android.os.Looper
import androidx.media3.common.util.Util
import java.math.RoundingMode

/**
 * The media helpers the player code calls, each handing over to media3's Util.
 */
object MediaUtil {
    /** The device's API level. */
    @JvmField
    val SDK_INT: Int = Util.SDK_INT

    /** The device's API level (the same as [SDK_INT]). */
    @JvmStatic
    val sdkInt: Int
        get() = Util.SDK_INT

    /** The device's API level (the same as [SDK_INT]). */
    @JvmStatic
    val sdkVersion: Int
        get() = Util.SDK_INT

    /**
     * The index of the largest element not above [value] ([inclusive]: an equal element counts),
     * or 0 when every element is larger.
     */
    @JvmStatic
    fun binarySearchFloor(array: LongArray, value: Long, inclusive: Boolean): Int =
        Util.binarySearchFloor(array, value, inclusive, true)

    @JvmStatic
    fun binarySearchFloor(array: IntArray, value: Int, inclusive: Boolean, stayInBounds: Boolean): Int =
        Util.binarySearchFloor(array, value, inclusive, stayInBounds)

    /** A handler on the current thread's looper, or the main looper when it has none. */
    @JvmStatic
    fun createHandler(callback: Handler.Callback?): Handler =
        Util.createHandler(Looper.myLooper() ?: Looper.getMainLooper(), callback)

    @JvmStatic
    fun usToMs(timeUs: Long): Long = Util.usToMs(timeUs)

    @JvmStatic
    fun trackTypeName(trackType: Int): String = Util.getTrackTypeString(trackType)

    @JvmStatic
    fun constrainValue(value: Int, min: Int, max: Int): Int = Util.constrainValue(value, min, max)

    @JvmStatic
    fun constrainValue(value: Long, min: Long, max: Long): Long = Util.constrainValue(value, min, max)

    @JvmStatic
    fun constrainValue(value: Float, min: Float, max: Float): Float = Util.constrainValue(value, min, max)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = Util.areEqual(first, second)

    /** The CRC-32 of bytes [start] until [end], starting from [initialValue]. */
    @JvmStatic
    fun crc32(start: Int, bytes: ByteArray, end: Int, initialValue: Int): Int =
        Util.crc32(bytes, start, end, initialValue)

    /** Runs [runnable] at once when already on [handler]'s thread, else posts it there. */
    @JvmStatic
    fun postOrRun(handler: Handler, runnable: Runnable): Boolean = Util.postOrRun(handler, runnable)

    @JvmStatic
    fun scaleLargeValue(value: Long, multiplier: Long, divisor: Long, roundingMode: RoundingMode): Long =
        Util.scaleLargeValue(value, multiplier, divisor, roundingMode)
}
