/*
 * Small stateless top-level helpers: binder interface reading, subtitle parse wrappers, a sample
 * sink write, bit masks and integer arithmetic, StringBuilder concatenation, callbacks on unsigned
 * array elements, logging, null assertions and a reference swap. Each one is a single forwarding
 * call or expression, so they can be called in any order.
 */
package com.talnetix.iphonegallery

import android.net.Uri
import android.os.Parcel
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext

fun readBinderInterface(descriptor: String, parcel: Parcel): BinderInterface? {
    // enforceInterface throws a SecurityException when the parcel's interface token does not match
    // descriptor, so nothing is read in that case.
    parcel.enforceInterface(descriptor)
    return BinderInterfaceStub.asInterface(parcel.readStrongBinder())
}

/**
 * Parses the whole array, from offset 0 to bytes.size.
 */
fun parseBytes(decoder: SubtitleDecoder, bytes: ByteArray, seekRequest: SeekRequest, callback: CallbackDispatcher) {
    decoder.parse(bytes, 0, bytes.size, seekRequest, callback)
}

/**
 * Parses only the first length bytes; FrameSink collects the output, which is then built into the
 * result.
 */
fun parseBytesResult(decoder: SubtitleDecoder, bytes: ByteArray, length: Int): ParsedSubtitle {
    val segmentSource = bundleList.DEFAULT
    val sink = FrameSink(0)
    decoder.parse(bytes, 0, length, SeekRequest.DEFAULT, CallbackDispatcher(sink, 18))
    return ParsedSubtitle(sink.build())
}

fun sendWithFlags(sink: SampleSink, buffer: ParsableByteArray, flags: Int) {
    sink.write(buffer, flags, 0)
}

/**
 * Bit 7 is always set, e.g. 1, 2, 4 and 8 give 15 or 128 = 143.
 */
fun orFlags(a: Int, b: Int, c: Int, d: Int): Int {
    return a or b or c or 128 or d
}

/**
 * Returns 64 or 0, not a boolean: 100 gives 64, 32 gives 0.
 */
fun extractBit6(value: Int): Int {
    return value and 64
}

/**
 * Keeps bits 7 and 8: 511 gives 384, 127 gives 0.
 */
fun extractMask0x180(value: Int): Int {
    return value and 384
}

/**
 * Only a goes through computeSize; b, c and d are added unchanged.
 */
fun sumWithOffset(a: Int, b: Int, c: Int, d: Int): Int {
    return SizeUtils.computeSize(a) + b + c + d
}

fun lengthChecked(sequence: CharSequence, sequenceName: String, function: (Any?) -> Any?, functionName: String): Int = sequence.length

/**
 * An index outside the sequence throws IndexOutOfBoundsException before function runs.
 */
fun invokeOnCharAt(sequence: CharSequence, index: Int, function: (Any?) -> Any?): Any? = function(sequence[index])

/**
 * The unsigned view shares the same storage, so a stored byte of -1 reaches function as UByte 255.
 */
fun invokeOnUByte(bytes: ByteArray, index: Int, function: (Any?) -> Any?): Any? {
    return function(bytes.asUByteArray()[index])
}

/**
 * A stored -1 reaches function as UInt 4294967295.
 */
fun invokeOnUInt(ints: IntArray, index: Int, function: (Any?) -> Any?): Any? {
    return function(ints.asUIntArray()[index])
}

fun invokeOnUShort(shorts: ShortArray, index: Int, function: (Any?) -> Any?): Any? {
    return function(shorts.asUShortArray()[index])
}

fun invokeOnULong(longs: LongArray, index: Int, function: (Any?) -> Any?): Any? {
    return function(longs.asULongArray()[index])
}

/**
 * A null suffix appends the text "null": (5, "id=", null) gives "id=5null".
 */
fun concatWithInt(value: Int, prefix: String, suffix: String?): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

/**
 * A null uri is appended as "null".
 */
fun concatWithUri(uri: Uri?, prefix: String): String {
    return StringBuilder(prefix).append(uri).toString()
}

fun concatWithFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

fun concatWithLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

fun concatStrings(prefix: String, suffix: String?): String {
    return StringBuilder(prefix).append(suffix).toString()
}

/**
 * Mutates the caller's builder, so repeated calls keep adding to earlier text.
 */
fun appendThreeAndGet(builder: StringBuilder, a: String?, b: String?, c: String?): String {
    builder.append(a)
    builder.append(b)
    builder.append(c)
    return builder.toString()
}

fun concatFour(a: String, b: String?, c: String?, d: String?): String {
    return StringBuilder(a).append(b).append(c).append(d).toString()
}

fun concatThree(a: String, b: String?, c: String?): String {
    return StringBuilder(a).append(b).append(c).toString()
}

fun concatFive(a: String, b: String?, c: String?, d: String?, e: String?): String {
    return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
}

fun appendLongAndGet(builder: StringBuilder, value: Long, suffix: String?): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun iteratorOf(sequence: Sequence<*>, sequenceName: String, function: (Any?) -> Any?, functionName: String): Iterator<*> = sequence.iterator()

/**
 * Returns the builder rather than a String, so callers can keep appending.
 */
fun newBuilderFromFive(a: String, b: String?, c: String?, d: String?, e: String?): StringBuilder {
    return StringBuilder(a).append(b).append(c).append(d).append(e)
}

fun logMessageWithInt(value: Int, message: String) {
    Logger2.log(StringBuilder(message).append(value).toString())
}

/**
 * Throws ClassCastException for any non-null value; only null passes.
 */
fun ensureNull(value: Any?) {
    if (value != null) throw ClassCastException()
}

fun registerCallback(bundleBuilder: BundleBuilder, sink: SampleSink) {
    sink.configure(androidx.media3.common.OooO0O0_2(bundleBuilder))
}

fun logStrings(message: String, suffix: String?) {
    Logger2.log(StringBuilder(message).append(suffix).toString())
}

fun ensureNullElement(element: CoroutineContext.Element?) {
    if (element != null) throw ClassCastException()
}

/**
 * Multiplies before the truncating division: 7, 3, 2, 1 gives 21 / 2 + 1 = 11.
 */
fun scaleAndOffset(value: Int, a: Int, b: Int, c: Int): Int {
    return value * a / b + c
}

// Acquires the new one before releasing the old one; nothing happens when both are the same.
fun unlinkPair(a: SessionResult?, b: SessionResult?) {
    // Compares identity, not equals, so two distinct but equal instances still go through acquire
    // and release.
    if (a === b) return
    if (b != null) b.acquire(null)
    if (a != null) a.release(null)
}
