/*
 * Reads ahead of a buffered source without consuming it. Each read asks upstream to buffer at
 * least one byte past the peek position, then copies from upstream's buffer starting at that
 * position. The buffer's head segment and its read position are recorded, so any later read of
 * upstream makes this peek fail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import okio.Buffer as Buffer2
import okio.BufferedSource as ZipDataReader
import okio.Source
import okio.Timeout

class PeekSource(private val upstream: ZipDataReader) : Source {

    private val buffer = upstream.buffer
    private var expectedSegment = buffer.head
    /**
     * The value -1 means no segment has been captured yet. It is only compared once
     * expectedSegment is non-null.
     */
    private var expectedSegmentPos = expectedSegment?.pos ?: -1

    private var closed = false
    /**
     * Counts the bytes already peeked, which is the offset in upstream's buffer of the next byte
     * to copy.
     */
    private var pos: Long = 0L


    override fun close() {
        closed = true
    }

    override fun read(sink: Buffer2, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }

        // Peeking is only valid while upstream's buffer is untouched; a changed head segment or
        // head read position means upstream was read and pos is stale.
        check(
            expectedSegment === null ||
                    (expectedSegment === buffer.head
                            && expectedSegmentPos == buffer.head!!.pos)
        ) {
            "Peek source is invalid because upstream source was used"
        }

        if (byteCount == 0L) return 0L
        // A false result means nothing is buffered beyond pos, so -1 reports end of data.
        if (!upstream.request(pos + 1)) return -1

        // If upstream's buffer was empty at construction, the head is captured on the first read
        // that finds data.
        if (expectedSegment === null && buffer.head !== null) {

            expectedSegment = buffer.head
            expectedSegmentPos = buffer.head!!.pos
        }

        // Copies at most what is buffered past pos. For example, with a buffer size of 10, pos 4
        // and byteCount 100, it copies 6 bytes.
        val toCopy = minOf(byteCount, buffer.size - pos)
        buffer.copyTo(sink, pos, toCopy)

        pos += toCopy
        return toCopy
    }

    override fun timeout(): Timeout = upstream.timeout()
}
