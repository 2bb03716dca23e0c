/*
 * Builds a DataStore for one file while a process-wide set records which paths already have an
 * active store. create() registers the path under a shared lock and gives SingleProcessDataStore a
 * callback that removes it again, so a second create() for that file fails until that callback
 * runs.
 */
package com.talnetix.iphonegallery

class FileDataStoreFactory<T : Any>(
    private val fileSystem: FileSystem,
    private val producePath: () -> Path
) : DataStoreFactory<T> {

    private val coordinatorProducer: (Path, FileSystem) -> Coordinator = DefaultCoordinatorProducer

    /**
     * producePath runs at most once per factory, so create() and the removal callback use the same
     * Path.
     */
    private val canonicalPath by lazy { producePath() }

    // only one active DataStore should exist per file.
    companion object {
        private val LOCK = SynchronizedObject(24)
        private val ACTIVE_FILES = mutableSetOf<String>()
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(): DataStore<T> {
        val path = canonicalPath.bytes.utf8()
        synchronized(LOCK) {
            // check throws IllegalStateException here, leaving the set unchanged.
            check(!ACTIVE_FILES.contains(path)) {
                "There are multiple DataStores active for the same file: $path. You should either " +
                        "maintain your DataStore as a singleton or confirm that there is no two " +
                        "DataStore's active on the same file (by confirming that the scope is " +
                        "cancelled)."
            }

            ACTIVE_FILES.add(path)
        }

        return SingleProcessDataStore(
            fileSystem,
            canonicalPath,
            StoreSerializer as Serializer<T>,
            coordinatorProducer(canonicalPath, fileSystem),
            {
                synchronized(LOCK) {
                    ACTIVE_FILES.remove(canonicalPath.bytes.utf8())
                }
            }
        )
    }
}
