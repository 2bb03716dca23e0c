/*
 * Holds data either as an open buffered source or as a temp file copied from it, and hands out
 * whichever is asked for. materializeFile drains the source into a file in the provided directory,
 * then drops the source and the directory provider; getSource afterwards reopens that file and
 * caches the new source. close closes any source and deletes the file. Every method except
 * getFileSystem is synchronized and fails once closed.
 */
package com.talnetix.iphonegallery

import java.io.File

class DiskFileCache(
    private var source: ZipDataReader?,
    private var directoryProvider: (() -> File)?,
    private val fileSystem: IoSupport,
) : FileSystemBase() {
    private var path: FilePath? = null

    private var closed: Boolean = false

    @Synchronized
    override fun getSource(): ZipDataReader {
        check(!closed) { "closed" }
        source?.let { return it }
        val system = FileSystems.SYSTEM
        // With no cached source, a path must already exist from materializeFile.
        val file = path!!
        return IoSupport.bufferSource(system.openSource(file)).also { source = it }
    }

    @Synchronized
    override fun materializeFile(): FilePath {
        check(!closed) { "closed" }
        path?.let { return it }
        val provider = directoryProvider!!
        val cacheDirectory = provider()
        check(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
        val separator = FilePath.separator
        val tempFile = PathFactory.fromFile(File.createTempFile("tmp", null, cacheDirectory))
        IoSupport.bufferSink(FileSystems.SYSTEM.openSink(tempFile)).use {
            it.writeAll(source!!)
        }
        // The source has been fully drained into the file, so later reads go through the path
        // instead.
        source = null
        this.path = tempFile
        directoryProvider = null
        return tempFile
    }

    @Synchronized
    override fun close() {
        closed = true
        source?.let { FileCloser.close(it) }
        path?.let { FileSystems.SYSTEM.delete(it) }
    }

    override fun getFileSystem(): IoSupport {
        return fileSystem
    }

}
