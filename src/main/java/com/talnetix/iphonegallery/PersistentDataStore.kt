/*
 * A file-backed DataStore guarded by a write lock. edit hands the transform a FileDataStore on the
 * target path, plus a flag saying whether the lock was free. write holds the lock, writes through
 * a ".tmp" sibling and moves it over the target. close sets the shared closed flag, and both edit
 * and write check it first.
 */
package com.talnetix.iphonegallery

import java.io.IOException

/** Storage connection that reads a file directly and writes it through a temporary scratch file. */
public class PersistentDataStore(
    private val fileSystem: DataStoreSerializer,
    private val path: FilePath,
    private val serializer: DatabaseHolder,
    private val coordinator: SuspendMutex,
    private val onClose: () -> Unit,
) : DataStore {
    private val state = ScopeState2()
    private val writeLock = AnimatorHolder.newMutex()

    override suspend fun <R> edit(
        transform: suspend (TransactionalDataStore, committed: Boolean) -> R
    ): R {
        check(!state.closed.get()) { "StorageConnection has already been disposed." }
        // tryLock does not wait, so committed is false whenever a write is running and the read
        // goes ahead anyway.
        val committed = writeLock.tryLock(null)
        try {
            FileDataStore(fileSystem, path, serializer).use { fileDataStore ->
                return transform(fileDataStore, committed)
            }
        } finally {
            // The lock is released only if this call took it.
            if (committed) {
                writeLock.unlock(null)
            }
        }
    }

    override suspend fun write(write: suspend (FileDataStoreWriter) -> Unit) {
        check(!state.closed.get()) { "StorageConnection has already been disposed." }
        // A path with no parent fails here, before any directory is made or the lock is taken.
        val parentPath = checkNotNull(path.parent) { "must have a parent path" }
        fileSystem.createDirectories(parentPath)
        writeLock.lock()
        try {
            // For a target named data.pb, the scratch file is data.pb.tmp in the same directory.
            val tmpPath = parentPath.resolve("${path.name}.tmp")
            try {
                // This clears a scratch file left behind by an earlier failed write.
                fileSystem.delete(tmpPath)
                ScopedFileWriter(fileSystem, tmpPath, serializer)
                    .use { write(it) }
                // If the writer never created the file, the target is left as it was.
                if (fileSystem.exists(tmpPath)) {
                    fileSystem.atomicMove(tmpPath, path)
                }
            } catch (e: IOException) {
                // Drop the partly written scratch file before rethrowing
                if (fileSystem.exists(tmpPath)) {
                    // A failed cleanup is ignored so that the original IOException is the one
                    // rethrown.
                    try {
                        fileSystem.delete(tmpPath)
                    } catch (ignored: IOException) {
                    }
                }
                throw e
            }
        } finally {
            writeLock.unlock(null)
        }
    }

    /**
     * Returns the coordinator passed in, not the internal writeLock.
     */
    override fun getMutex(): SuspendMutex = coordinator

    override fun close() {
        // The flag is set before onClose runs, and close does not wait for edits or writes already
        // in progress.
        state.closed.set(true)
        onClose()
    }
}
