/*
 * Buffers writes in a Buffer2 and forwards them to an underlying ByteSink. Each append goes into
 * the buffer and is followed by emitCompleteSegments, which hands on only the bytes in full
 * segments, so small writes gather in memory while a partial tail waits. emit, flush and close
 * push the whole buffer, and flush and close also reach the underlying sink. Once close has run,
 * the closed flag makes write, emit and flush calls throw IllegalStateException.
 */
package com.talnetix.iphonegallery

import java.nio.ByteBuffer

class RealBufferedSink(
    @JvmField val sink: ByteSink
) : BufferedSink {

    /**
     * Holds bytes not yet passed to sink; every write method appends here first.
     */
    @JvmField val buffer = Buffer2()

    /**
     * Set only by close, even when close throws.
     */
    @JvmField var closed = false

    override fun buffer(): Buffer2 {
        return buffer
    }

    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        // The returned count comes from the buffer and is passed back unchanged.
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun write(source: Buffer2, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun emit(): BufferedSink {
        check(!closed) { "closed" }
        // Unlike emitCompleteSegments, this passes every buffered byte, but it does not flush the
        // underlying sink.
        val emitByteCount = buffer.size
        if (emitByteCount > 0L) sink.write(buffer, emitByteCount)
        return this
    }

    override fun write(source: ByteString): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendByteString(source)
        return emitCompleteSegments()
    }

    override fun writeUtf8(string: String): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendUtf8(string)
        return emitCompleteSegments()
    }

    override fun writeUtf8(beginIndex: Int, endIndex: Int, string: String): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendUtf8(beginIndex, endIndex, string)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendBytes(source)
        return emitCompleteSegments()
    }

    override fun write(offset: Int, source: ByteArray, byteCount: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendBytes(source, offset, byteCount)
        return emitCompleteSegments()
    }

    // Reads the source in chunks of 8192 bytes until it is exhausted.
    override fun writeAll(source: ByteSource): Long {
        var totalBytesRead = 0L
        while (true) {
            // A read appends at most 8192 bytes straight into the buffer.
            val readCount = source.read(buffer, 8192L)
            // -1 means the source is exhausted; the total counts only bytes actually read.
            if (readCount == -1L) return totalBytesRead
            totalBytesRead += readCount
            emitCompleteSegments()
        }
    }

    override fun writeDecimalLong(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendDecimalLong(v)
        return emitCompleteSegments()
    }

    override fun writeLong(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendLong(v)
        return emitCompleteSegments()
    }

    override fun writeByte(b: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendByte(b)
        return emitCompleteSegments()
    }

    override fun writeShort(v: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendShort(v)
        return emitCompleteSegments()
    }

    override fun writeInt(v: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.appendInt(v)
        return emitCompleteSegments()
    }

    override fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        // Only whole segments are forwarded, so a partly filled tail stays buffered for later
        // writes.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    override fun flush() {
        check(!closed) { "closed" }
        // Everything buffered is written before the underlying flush, so nothing is left behind.
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        sink.flush()
    }

    override fun isOpen(): Boolean {
        return !closed
    }

    override fun close() {
        // A second close does nothing and does not throw.
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            // The first failure is kept, so a write error is not hidden by a later close error.
            if (thrown == null) thrown = e
        }

        // Marked closed even on failure, so retrying close is a no-op.
        closed = true

        if (thrown != null) throw thrown
    }

    override fun timeout(): Timeout {
        return sink.timeout()
    }

    override fun toString(): String {
        return "buffer($sink)"
    }
}
