package com.talnetix.iphonegallery

class BufferCancelHandle(
    val owner: ResizeIntArray,
    val index: Long,
    val element: Any?,
    val disposableHandle: SuspendedContinuation<*>
) : DisposeHandle {
    override fun dispose() {
        // Locking owner keeps the buffer from changing during the checks.
        synchronized(owner) {
            if (index < owner.headIndex()) return // already disposed -- nothing to do
            val buffer = checkNotNull(owner.buffer)
            if (LocaleContextWrapper.getBufferAt(buffer, index) !== this) return // already disposed -- nothing to do
            // The slot becomes NO_VALUE rather than being removed, so other indices stay valid.
            LocaleContextWrapper.setBufferAt(buffer, index, LocaleContextWrapper.NO_VALUE)
            owner.cleanupTailLocked() // purge garbage (this element)
        }
    }

}
