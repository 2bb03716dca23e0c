package com.talnetix.iphonegallery

import androidx.sqlite.util.ProcessLock
import java.io.File

/**
 * The lock an open helper holds while it opens or closes its database: a thread lock per [name],
 * plus a file lock in [lockDir] across processes when asked for (androidx.sqlite's ProcessLock).
 * [processLock] is whether this lock was built to take the process lock.
 */
class DatabaseLock(name: String, lockDir: File?, @JvmField val processLock: Boolean) {
    private val delegate = ProcessLock(name, lockDir, processLock)

    fun lock(processLock: Boolean) {
        delegate.lock(processLock)
    }

    fun unlock() {
        delegate.unlock()
    }

    companion object
}
