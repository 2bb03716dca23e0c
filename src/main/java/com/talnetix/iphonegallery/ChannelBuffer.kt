package com.talnetix.iphonegallery

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A shared flow that also keeps its last [replay] values in a ring [buffer] of its own, so a
 * subclass can read the newest one under its lock. Values at indices [head] until head + [size]
 * are held; [tail] is where the oldest value still held by anyone starts, the same as head since
 * this buffer holds values only for replay. Collectors get the values through a
 * kotlinx.coroutines shared flow with the same replay, capacity and overflow policy.
 */
open class ChannelBuffer(
    private val replay: Int,
    bufferCapacity: Int,
    policy: OverflowPolicy
) : SharedFlow<Any?> {
    private val shared = MutableSharedFlow<Any?>(
        replay,
        (bufferCapacity - replay).coerceAtLeast(0),
        BufferOverflow.valueOf(policy.name)
    )

    @JvmField
    var buffer: Array<Any?>? = null

    @JvmField
    var head = 0L

    @JvmField
    var tail = 0L

    private var count = 0

    /** The number of values held. */
    fun size(): Int = count

    /**
     * Adds [value] after the newest one; beyond [replay] values the oldest is dropped, then the
     * value goes to the collectors.
     */
    fun store(value: Any?) {
        synchronized(this) {
            var current = buffer
            if (current == null || count >= current.size) {
                // The ring grows in powers of two, so an index maps to a place by masking.
                val grown = arrayOfNulls<Any?>(if (current == null) 2 else current.size * 2)
                for (i in 0 until count) {
                    grown[(head + i).toInt() and (grown.size - 1)] = current!!.getBufferAt(head + i)
                }
                current = grown
                buffer = current
            }
            current[(head + count).toInt() and (current.size - 1)] = value
            count++
            if (count > replay) {
                current[head.toInt() and (current.size - 1)] = null
                head++
                tail = head
                count--
            }
        }
        shared.tryEmit(value)
    }

    /** Stores [value]; a buffer that drops on overflow always takes it. */
    fun tryEmit(value: Any?): Boolean {
        store(value)
        return true
    }

    override val replayCache: List<Any?>
        get() = shared.replayCache

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing = shared.collect(collector)
}

/** The value at ring index [index] of a buffer whose size is a power of two. */
fun Array<Any?>.getBufferAt(index: Long): Any? = get(index.toInt() and (size - 1))
