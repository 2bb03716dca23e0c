/*
 * Collects AutoCloseable objects so they can be released later. Once isClosed is set, a new object
 * is closed right away instead of being stored.
 */
package com.talnetix.iphonegallery

internal class CloseableRegistry {

    companion object {
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (e: Exception) {
                    // A failure on close is wrapped in a RuntimeException and thrown to the
                    // caller.
                    throw RuntimeException(e);
                }
            }
        }
    }

    @Volatile
    var isClosed = false;
    val closeables: MutableSet<AutoCloseable> = mutableSetOf();
    val keyedCloseables: MutableMap<String, AutoCloseable> = mutableMapOf();
    val lock = Any();

    fun addCloseable(closeable: AutoCloseable) {
        // The volatile flag is read outside the lock.
        if (isClosed) {
            closeQuietly(closeable);
        } else synchronized(this.lock) { closeables.add(closeable) };
    }


}
