/*
 * Is an okio Sink that writes buffered bytes into a FileHandle's random-access file, starting at a
 * position that moves forward. write takes bytes from the head segments of the source buffer and
 * returns each used-up segment to the pool. Every seek-and-write pair runs while synchronized on
 * the handle, so several sinks or sources on one handle do not break each other's file pointer.
 * close lowers the handle's open count under its lock and closes the file only for the last stream
 * after the handle itself is closed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.talnetix.iphonegallery

import kotlin.concurrent.withLock
import okio.Buffer as Buffer2
import okio.SegmentPool
import okio.Sink as ByteSink
import okio.Timeout
import okio.checkOffsetAndCount

class FileSink(
    val fileHandle: FileHandle,
    var position: Long
) : ByteSink {

    var closed: Boolean = false

    override fun write(sourceBuffer: Buffer2, byteCount: Long) {
        if (closed) throw IllegalStateException("closed")
        // Throws when byteCount is negative or larger than the buffer holds.
        checkOffsetAndCount(sourceBuffer.size, 0L, byteCount)
        var byteCountToWrite = byteCount
        val targetFile = fileHandle
        var targetPosition = position
        val targetEnd = targetPosition + byteCountToWrite

        while (targetPosition < targetEnd) {
            val segment = sourceBuffer.head!!
            // For example, 100 bytes left and a segment with pos 0 and limit 8192 give a 100-byte
            // write; 10000 bytes left with that segment write 8192 and loop.
            val bytesToWrite = minOf(targetEnd - targetPosition, (segment.limit - segment.pos).toLong()).toInt()

            // Seek and write must share one lock hold, or another stream could move the file
            // pointer between them.
            synchronized(targetFile) {
                targetFile.file.seek(targetPosition)
                targetFile.file.write(segment.data, segment.pos, bytesToWrite)
            }

            segment.pos += bytesToWrite
            val newPos = segment.pos
            val written = bytesToWrite.toLong()
            targetPosition += written
            sourceBuffer.size -= written

            // A used-up segment is unlinked and recycled. A partly read one stays as head with its
            // pos moved forward.
            if (newPos == segment.limit) {
                sourceBuffer.head = segment.pop()
                SegmentPool.recycle(segment)
            }
        }

        // position moves by the whole byteCount once, after the loop.
        position += byteCountToWrite
    }

    override fun flush() {
        if (closed) throw IllegalStateException("closed")
        val targetFile = fileHandle
        synchronized(targetFile) {
            // Syncs the file descriptor so written data reaches the storage device.
            targetFile.file.fd.sync()
        }
    }

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {
        // A second close does nothing, so each sink lowers openCount only once.
        if (!closed) {
            closed = true
            val targetFile = fileHandle
            val targetLock = targetFile.lock
            targetLock.withLock {
                val targetCount = targetFile.openCount - 1
                targetFile.openCount = targetCount
                // The file is closed only by the last stream once the handle itself is closed
                if (targetCount != 0 || !targetFile.closed) {
                    return
                }
            }

            // The file is closed outside the lock, but while synchronized on the handle, so it
            // cannot close during another stream's seek and write.
            synchronized(targetFile) {
                targetFile.file.close()
            }
        }
    }
}
