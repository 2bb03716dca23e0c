package com.talnetix.iphonegallery

import java.io.Closeable
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.locks.ReentrantLock

/**
 * Sources and sinks share one RandomAccessFile. Each one opened raises openCount, and close only
 * closes the file if that count is zero.
 */
public class FileHandle(
    private val writable: Boolean,
    internal val file: RandomAccessFile
) : Closeable {

    /**
     * Both fields are read and written only while holding lock.
     */
    internal var openCount = 0
    internal var closed = false
    internal val lock = ReentrantLock()

    /** Returns the source to read from this file handle from [position]. */
    public fun source(position: Long): FileSource {
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            // Once closed, no new source or sink can be opened, so openCount cannot grow after
            // close.
            if (closed) {
                throw IllegalStateException("closed".toString())
            }
            openCount++
        } finally {
            reentrantLock.unlock()
        }
        return FileSource(this@FileHandle, position)
    }

    public companion object {
        /** Returns the sink to write to [handle] starting at offset 0. */
        @JvmStatic
        public fun sink(handle: FileHandle): FileSink {
            // The writable check runs before the lock, so a read-only handle fails this way even
            // when it is closed.
            if (!handle.writable) {
                error("file handle is read-only".toString())
            }
            val reentrantLock = handle.lock
            reentrantLock.lock()
            try {
                if (handle.closed) {
                    error("closed".toString())
                }
                handle.openCount++
            } finally {
                reentrantLock.unlock()
            }
            // A sink always starts at offset 0 and writes over the file from its beginning.
            return FileSink(handle, 0L)
        }
    }

    /**
     * Closes this file handle. The underlying file is closed once no source or sink opened from
     * this handle is still open. If the handle is already closed then invoking this method has no effect.
     */
    override fun close() {
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            if (closed) {
                return
            }
            closed = true
            // The handle counts as closed, but the file stays open while sources or sinks are
            // still open.
            if (openCount != 0) return
        } finally {
            reentrantLock.unlock()
        }
        // File calls run outside lock and are serialized on this handle's monitor, so lock guards
        // only the counters.
        synchronized(this) {
            file.close()
        }
    }

    /** Returns this file's current size. */
    @Throws(IOException::class)
    public fun size(): Long {
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            if (closed) {
                error("closed".toString())
            }
        } finally {
            reentrantLock.unlock()
        }
        return synchronized(this) { file.length() }
    }

    /**
     * Ensures that all buffered data has been written to the underlying device.
     *
     * @throws IllegalStateException If this file handle was opened for read-only access, then
     * an [IllegalStateException] is thrown.
     */
    public fun flush() {
        if (!writable) {
            error("file handle is read-only".toString())
        }
        val reentrantLock = lock
        reentrantLock.lock()
        try {
            if (closed) {
                error("closed".toString())
            }
        } finally {
            reentrantLock.unlock()
        }
        synchronized(this) {
            // FileDescriptor.sync forces the written data out to the storage device.
            file.getFD().sync()
        }
    }
}
