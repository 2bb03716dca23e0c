package com.talnetix.iphonegallery

/**
 * Pools of char buffers reused by the JSON string writers, so encoding does not allocate a fresh
 * buffer every time.
 */
object CharBufferPools {
    /** At most this many chars are kept in one pool; a released buffer beyond it is dropped. */
    const val MAX_CHARS_IN_POOL = 2 * 1024 * 1024

    @JvmField
    val CHARS = CharBufferPool()
}

/**
 * One pool: the free buffers and the number of chars they hold. Callers take and release under the
 * pool's own lock.
 */
class CharBufferPool {
    @JvmField
    val arrays = ArrayDeque<CharArray>()

    @JvmField
    var charsTotal = 0

    /** Keeps [array] for reuse unless the pool is full. */
    fun release(array: CharArray) {
        synchronized(this) {
            if (charsTotal + array.size < CharBufferPools.MAX_CHARS_IN_POOL) {
                charsTotal += array.size
                arrays.addLast(array)
            }
        }
    }
}
