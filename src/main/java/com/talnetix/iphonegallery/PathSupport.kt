package com.talnetix.iphonegallery

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path.Companion.toPath as toOkioPath

/**
 * The separators and the parsing and resolving that [FilePath] shares with okio's Path; parsing
 * and resolving are okio's own.
 */
object PathSupport {
    @JvmField
    val SLASH: ByteString = "/".encodeUtf8()

    @JvmField
    val BACKSLASH: ByteString = "\\".encodeUtf8()

    @JvmField
    val DOT: ByteString = ".".encodeUtf8()

    @JvmField
    val DOT_DOT: ByteString = "..".encodeUtf8()

    /** The byte length of [path]'s root ("/", "\\", "C:\\", a UNC server), or -1 when relative. */
    fun rootLength(path: FilePath): Int {
        val root = path.toString().toOkioPath().root ?: return -1
        return root.toString().encodeUtf8().size
    }

    /** The separator [path] already uses, '/' before '\\', or null when it has none. */
    fun slashOf(path: FilePath): ByteString? = when {
        path.bytes.indexOf(SLASH) != -1 -> SLASH
        path.bytes.indexOf(BACKSLASH) != -1 -> BACKSLASH
        else -> null
    }

    /** The separator bytes for a directory separator string. */
    fun toSlash(separator: String): ByteString = when (separator) {
        "/" -> SLASH
        "\\" -> BACKSLASH
        else -> throw IllegalArgumentException("not a directory separator: $separator")
    }

    /** Reads the whole [buffer] as a path, with "." and ".." resolved when [normalize] is set. */
    fun toPath(buffer: Buffer, normalize: Boolean): FilePath =
        buffer.readUtf8().toPath(normalize)

    /** [child] under [parent]; an absolute child, or one on a volume, is returned as it is. */
    fun resolve(parent: FilePath, child: FilePath, normalize: Boolean): FilePath {
        val resolved = parent.toString().toOkioPath().resolve(child.toString().toOkioPath(), normalize)
        return FilePath(resolved.toString().encodeUtf8())
    }
}

/** This string as a [FilePath], with "." and ".." resolved when [normalize] is set. */
fun String.toPath(normalize: Boolean): FilePath =
    FilePath(toOkioPath(normalize).toString().encodeUtf8())
