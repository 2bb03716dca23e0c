/*
 * Adapts an OutputStream to an okio sink: it writes buffer segments straight to the stream and
 * returns each emptied segment to the segment pool. The suppression gives access to okio's
 * internal segment fields and pool. Flush, close and the timeout pass through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.talnetix.iphonegallery

import java.io.OutputStream
import okio.Buffer
import okio.SegmentPool.recycle
import okio.Sink as ByteSink
import okio.Timeout
import okio.checkOffsetAndCount

class OutputStreamSink(private val out: OutputStream, private val timeout: Timeout) :
    ByteSink {
    override fun write(source: Buffer, byteCount: Long) {
        var byteCount = byteCount
        checkOffsetAndCount(source.size, 0, byteCount)
        // Each pass copies at most what is left in the head segment. For example, 10000 bytes with
        // 8192 left in the head writes 8192, pops that segment, then writes 1808 from the next.
        while (byteCount > 0L) {
            // The timeout is checked only between segments, never during a blocking stream write.
            timeout.throwIfReached()
            val head = source.head!!
            val toCopy =
                minOf(byteCount, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)
            head.pos += toCopy
            byteCount -= toCopy.toLong()
            // The buffer's size must shrink together with pos, or the buffer would report bytes it
            // no longer holds.
            source.size -= toCopy.toLong()
            if (head.pos == head.limit) {
                source.head = head.pop()
                recycle(head)
            }
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString(): String {
        return "sink($out)"
    }
}
