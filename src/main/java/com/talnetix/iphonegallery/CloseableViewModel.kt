/*
 * Holds a view model's closeables in a CloseableRegistry, either unkeyed or by string key, closes
 * them all in clear() and then calls onCleared() for subclasses.
 */
package com.talnetix.iphonegallery

import java.io.Closeable

abstract class CloseableViewModel {
    private val impl: CloseableRegistry? = CloseableRegistry()

    open fun onCleared() {}

    open fun addCloseable(closeable: AutoCloseable) {
        impl?.addCloseable(closeable)
    }

    @Deprecated(
        message = "Replaced by `AutoCloseable` overload.",
        level = DeprecationLevel.HIDDEN,
    )
    open fun addCloseable(closeable: Closeable) {
        impl?.addCloseable(closeable)
    }

    fun addCloseable(key: String, closeable: AutoCloseable) {
        val impl = impl ?: return
        if (impl.isClosed) return CloseableRegistry.closeQuietly(closeable)
        // Reusing a key replaces the entry, and put returns the old closeable, which is then
        // closed, so each key holds one open object.
        val old = synchronized(impl.lock) { impl.keyedCloseables.put(key, closeable) }
        CloseableRegistry.closeQuietly(old)
    }

    /**
     * Get the previously [added][addCloseable] closeable with the given
     * key or `null` if no such closeable was added.
     */
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        val impl = impl ?: return null
        @Suppress("UNCHECKED_CAST")
        return synchronized(impl.lock) { impl.keyedCloseables[key] } as T?
    }

    internal fun clear() {
        val impl = impl
        // A second call finds isClosed already set and skips the closing, but still calls
        // onCleared().
        if (impl != null && !impl.isClosed) {
            impl.isClosed = true
            synchronized(impl.lock) {
                for (closeable in impl.keyedCloseables.values) {
                    CloseableRegistry.closeQuietly(closeable)
                }
                for (closeable in impl.closeables) {
                    CloseableRegistry.closeQuietly(closeable)
                }
                // Only the unkeyed list is emptied; keyed entries stay, so getCloseable can still
                // return them after they are closed.
                impl.closeables.clear()
            }
        }
        onCleared()
    }
}
