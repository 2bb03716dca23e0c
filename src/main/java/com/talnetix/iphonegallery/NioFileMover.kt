package com.talnetix.iphonegallery

import java.io.File
import java.nio.file.Files

/**
 * Copies a file through java.nio (API 26 and up) for the move actions; removing the source is
 * left to the caller, so a copy and a move share this step. An existing target makes it throw
 * FileAlreadyExistsException (an IOException).
 */
object NioFileMover {
    @JvmStatic
    fun move(source: File, dest: File) {
        Files.copy(source.toPath(), dest.toPath())
    }
}
