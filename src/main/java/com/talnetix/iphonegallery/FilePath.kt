/*
 * Holds a path as raw UTF-8 bytes and derives its name, parent, segments, drive letter and
 * relative form by scanning them for '/' and '\\'. Root detection, parsing and joining go through
 * PathSupport, whose rootLength (-1 for no root) sets where segment splitting starts. Equality,
 * hashing and ordering use only the bytes, so "a/b" and "a\\b" are unequal values.
 */
package com.talnetix.iphonegallery

import okio.Buffer
import okio.ByteString
import java.io.File
import java.nio.file.Path
import java.nio.file.Paths

class FilePath internal constructor(
    internal val bytes: ByteString
) : Comparable<FilePath> {
    /**
     * Recomputed on each read. Splits the bytes after the root on either separator, first skipping
     * a '\\' found right at the root end. A trailing separator adds nothing, but doubled
     * separators add empty segments: with no root, "a//b/" gives [a, "", b].
     */
    internal val segmentsBytes: ArrayList<ByteString>
        get() {
            val result = ArrayList<ByteString>()
            var start = rootLength
            if (start == -1) {
                start = 0
            } else if (start < bytes.size && bytes[start] == '\\'.code.toByte()) {
                start++
            }
            var segmentStart = start

            while (start < bytes.size) {
                if (bytes[start] == '/'.code.toByte() || bytes[start] == '\\'.code.toByte()) {
                    result.add(bytes.substring(segmentStart, start))
                    segmentStart = start + 1
                }
                start++
            }
            if (segmentStart < bytes.size) {
                result.add(bytes.substring(segmentStart, bytes.size))
            }
            return result
        }

    /**
     * Backslashes take priority, and slashes are searched only when no backslash exists. A bare
     * drive such as "C:" has an empty name, and a path without separators is its own name.
     */
    val name: String
        get() {
            var separatorIndex = bytes.lastIndexOf(PathSupport.BACKSLASH)
            if (separatorIndex == -1) {
                separatorIndex = bytes.lastIndexOf(PathSupport.SLASH)
            }

            return (if (separatorIndex != -1) {
                bytes.substring(separatorIndex + 1)
            } else if (volumeLetter != null && bytes.size == 2) {
                ByteString.EMPTY
            } else {
                bytes
            }).utf8()
        }

    /**
     * Null for ".", a lone separator, a trailing ".." segment, "C:", "C:/" and paths like "//x".
     * Otherwise "a/b/c" gives "a/b", "C:x" gives "C:", "/x" gives "/" and "x" gives ".".
     */
    val parent: FilePath?
        get() {
            if (bytes == PathSupport.DOT || bytes == PathSupport.BACKSLASH || bytes == PathSupport.SLASH) {
                return null
            }
            // A path whose last segment is ".." has no parent
            val lastSegmentIsDotDot = bytes.endsWith(PathSupport.DOT_DOT) && (bytes.size == 2 ||
                    bytes.rangeEquals(bytes.size - 3, PathSupport.BACKSLASH, 0, 1) ||
                    bytes.rangeEquals(bytes.size - 3, PathSupport.SLASH, 0, 1))
            if (lastSegmentIsDotDot) {
                return null
            }
            var separatorIndex = bytes.lastIndexOf(PathSupport.BACKSLASH)
            if (separatorIndex == -1) {
                separatorIndex = bytes.lastIndexOf(PathSupport.SLASH)
            }
            // volumeLetter is null whenever a backslash exists, so with a drive letter the index
            // found is a slash: 2 means a "C:/x" form and -1 means a "C:x" form.
            return when {
                separatorIndex == 2 && volumeLetter != null ->
                    if (bytes.size == 3) null else FilePath(bytes.substring(0, 3))
                separatorIndex == 1 && bytes.startsWith(PathSupport.SLASH) -> null
                separatorIndex == -1 && volumeLetter != null ->
                    if (bytes.size == 2) null else FilePath(bytes.substring(0, 2))
                separatorIndex == -1 -> FilePath(PathSupport.DOT)
                separatorIndex == 0 -> FilePath(bytes.substring(0, 1))
                else -> FilePath(bytes.substring(0, separatorIndex))
            }
        }

    private val rootLength: Int
        get() = PathSupport.rootLength(this)

    /**
     * Set only when no backslash appears anywhere, the second byte is ':' and the first is an
     * ASCII letter: "C:/x" gives 'C', while "C:\\x" gives null.
     */
    val volumeLetter: Char?
        get() {
            return if (bytes.indexOf(PathSupport.BACKSLASH) != -1 ||
                bytes.size < 2 || bytes[1].toChar() != ':'
            ) {
                null
            } else {
                val c = bytes[0].toChar()
                if (c in 'a'..'z' || c in 'A'..'Z') {
                    c
                } else {
                    null
                }
            }
        }

    fun resolve(
        child: String
    ): FilePath {
        val buffer = Buffer()
        buffer.writeUtf8(child)
        return PathSupport.resolve(this, PathSupport.toPath(buffer, false), false)
    }

    fun toNioPath(): Path =
        Paths.get(toString())

    /**
     * Throws IllegalArgumentException if the roots differ or if other's unshared segments include
     * "..". Example: this "a/b/c" and other "a/d" share one segment, so the buffer gets "../" for
     * "d", then "b/" and "c/", i.e. "../b/c/", before PathSupport.toPath parses it.
     */
    fun relativeTo(other: FilePath): FilePath {
        val thisRootLength = rootLength
        val root = if (thisRootLength == -1) null else FilePath(bytes.substring(0, thisRootLength))
        val otherRootLength = other.rootLength
        val otherRoot = if (otherRootLength == -1) null else FilePath(other.bytes.substring(0, otherRootLength))
        require(root == otherRoot) {
            "Paths of different roots cannot be relative to each other: $this and $other"
        }

        val thisSegments = segmentsBytes
        val otherSegments = other.segmentsBytes
        val sharedSize = minOf(thisSegments.size, otherSegments.size)
        var i = 0
        while (i < sharedSize && thisSegments[i] == otherSegments[i]) {
            i++
        }

        if (i == sharedSize && bytes.size == other.bytes.size) {
            return ".".toPath(false)
        }
        require(otherSegments.subList(i, otherSegments.size).indexOf(PathSupport.DOT_DOT) == -1) {
            "Impossible relative path to resolve: $this and $other"
        }

        // Prefers other's separator, then this path's, then the platform one.
        val separator =
            PathSupport.slashOf(other) ?: PathSupport.slashOf(this) ?: PathSupport.toSlash(FilePath.separator)
        val result = Buffer()
        for (j in i until otherSegments.size) {
            result.write(PathSupport.DOT_DOT)
            result.write(separator)
        }
        for (j in i until thisSegments.size) {
            result.write(thisSegments[j])
            result.write(separator)
        }
        return PathSupport.toPath(result, false)
    }

    /**
     * Ordering compares raw bytes, matching equals and hashCode, which also use only the bytes.
     */
    override fun compareTo(
        other: FilePath
    ) = bytes.compareTo(other.bytes)

    override fun hashCode() = bytes.hashCode()

    override fun toString() = bytes.utf8()

    companion object {
        /** Platform-dependant directory separator.  */
        @JvmField
        val separator: String = File.separator
    }

    fun toFile(): File = File(toString())
    override fun equals(other: Any?): Boolean =
        other is FilePath && other.bytes == bytes
}
