/*
 * Collects stateless one-line helpers: string and StringBuilder assembly, small arithmetic, map
 * and list insertion, Firebase Analytics event logging with an empty Bundle, a protobuf field-tag
 * descriptor, and a string-resource toast. Nothing is shared between them, so they can be called
 * in any order. Some return a finished String, while buildSequence, buildTriple, buildIntSequence,
 * buildLongSequence and newBuilderFrom return the StringBuilder so callers can keep appending.
 */
package com.talnetix.iphonegallery

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import kotlin.jvm.internal.Intrinsics

object CommonHelpers {
    /**
     * Appends the char after both strings, e.g. concatWithChar('!', "x", "y") gives "xy!".
     */
    fun concatWithChar(char: Char, a: String, b: String) = a + b + char

    /**
     * E.g. factor 3, x 1, scaleOffset 2 and offset 0.5 give (3 - 1) * 2 + 0.5 = 4.5.
     */
    fun scaleOffset(factor: Float, x: Float, scaleOffset: Float, offset: Float) =
        (factor - x) * scaleOffset + offset

    /**
     * Int arithmetic wraps on overflow instead of throwing.
     */
    fun hashMix(x: Int, y: Int, z: String) = (x + z.hashCode()) * y

    fun addEndInclusive(a: IntRange, b: Int) = a.endInclusive + b

    /**
     * A negative b converts by its bit pattern, so addUnsigned(5u, -1) wraps around to 4u.
     */
    fun addUnsigned(a: UInt, b: Int) = a + b.toUInt()

    fun concat3(a: String, b: String, c: String) = a + b + c

    fun concat2(a: String, b: String) = a + b

    fun withTagProperty(tag: Int, builder: FieldDescriptor.Builder) =
        builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()

    /**
     * fromEnd 1 returns the last element; 0, or a value larger than the list size, throws
     * IndexOutOfBoundsException.
     */
    fun getFromEnd(fromEnd: Int, temp: ArrayList<Any?>) = temp.get(temp.size - fromEnd)

    // Null-checks both arguments under the given parameter names before iterating
    fun checkedIterator(
        iterable: Iterable<*>?,
        iterableName: String,
        function: Function1<*, *>?,
        functionName: String
    ): Iterator<*> {
        Intrinsics.checkNotNullParameter(iterable, iterableName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return iterable!!.iterator()
    }

    /**
     * E.g. (2, 5, "(", ", ") gives "(2, 5".
     */
    fun formatPair(a: Int, b: Int, prefix: String, middle: String)  =
        prefix + a + middle + b

    fun appendIntAndString(a: StringBuilder, b: Int, c: String) =
        a.append(b).append(c).toString()

    /**
     * Replaces any value already under key and returns the new list, so whatever the caller adds
     * later shows up in the map.
     */
    fun putNewArrayList(builder: MutableMap<Any?, Any?>, key: Any?) : ArrayList<Any?>{
        val value = ArrayList<Any?>()
        builder.put(key, value)
        return value
    }

    /**
     * value is stored under keySpeed and valSpeed under keyInterval.
     */
    fun putIntPair(value: Int,map: HashMap<Any?, Any?>, keySpeed: String, valSpeed: Int, keyInterval: String) {
        map[keySpeed] = value
        map[keyInterval] = valSpeed
    }

    fun prependToBuilder(count: StringBuilder, prefix: String) =
        prefix + count.toString()

    fun appendTwo(countBuilder: StringBuilder, countSize: String, countText: String) =
        countBuilder
            .append(countSize)
            .append(countText)
            .toString()

    fun validateOwner(owner: LifecycleOwner) {
    }

    /**
     * The !! throws NullPointerException when analytics is null.
     */
    fun logEventChecked(analytics: FirebaseAnalytics?, event: String) {
        analytics!!.logEvent(event, Bundle())
    }

    fun logEventUnchecked(analytics: FirebaseAnalytics, event: String) {
        analytics.logEvent(event, Bundle())
    }

    fun throwClassCast(value: Any?) {
        throw ClassCastException()
    }

    /**
     * Mutates the caller's builder and returns its whole contents, not just the appended label.
     */
    fun appendExceptionLabel(recyclerView: RecyclerView, builder: StringBuilder): String {
        return builder.append(" " + recyclerView + ", adapter:" + recyclerView.adapter + ", layout:" + recyclerView.layoutManager + ", context:" + recyclerView.context).toString()
    }

    fun buildSequence(a: Int, b: Int, c: String, d: String, e: String): StringBuilder =
        StringBuilder(c)
            .append(a)
            .append(d)
            .append(b)
            .append(e)

    fun buildTriple(myNumberIs: String, s1: String, builder: String) =
        StringBuilder(myNumberIs).append(s1).append(builder)

    fun appendInt(count: Int, myNumberIs: String): String {
        return StringBuilder(myNumberIs).append(count).toString()
    }

    fun buildIntSequence(count: Int, myNumberIs: String, translation: String): StringBuilder {
        return StringBuilder(myNumberIs)
            .append(count)
            .append(translation)
    }

    fun buildLongSequence(myNumberIs: String, count: Long, translation: String): StringBuilder {
        return StringBuilder(myNumberIs)
            .append(count)
            .append(translation)
    }

    fun newBuilderFrom(builder: String?): StringBuilder {
        return StringBuilder()
            .append(builder)
    }

    /**
     * Like putNewArrayList, but a key that was already present keeps its original iteration
     * position in the LinkedHashMap.
     */
    fun putNewLinkedArrayList(builder: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        builder.put(key, result)
        return result
    }

    fun requireOwner(owner: LifecycleOwner) {
    }

    @JvmStatic
    fun copyStringResource(copy: FragmentActivity, string: Int, myNumberIs: String, context: FragmentActivity) {
        // The string is resolved through copy but the toast is shown through context.
        val text = copy.getString(string)
        MediaUtils.showCustomToast(context, text)
    }
}
