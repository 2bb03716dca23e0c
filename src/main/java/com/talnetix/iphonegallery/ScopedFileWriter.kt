package com.talnetix.iphonegallery

class ScopedFileWriter(
    fileSystem: StorageFileSystem,
    file: FilePath,
    serializer: DataStoreSerializer,
) : FileDataStore(fileSystem, file, serializer), WriteOperation {

    override suspend fun writeFile(value: Any?) {
        // Writes are refused once this scope is closed; check throws IllegalStateException.
        check(!closed.delegate.get()) {
            "This scope has already been closed."
        }
        val newValue = fileSystem.openReadWrite(file)
        newValue.use {
            WindowHelper.buffer(WriterHandle.openSink(newValue)).use { emitter ->
                serializer.writeTo(value, emitter)
                // Flushes the buffered sink, then the file handle, before both use blocks close it.
                emitter.flush()
                newValue.flush()
            }
        }
    }
}
