@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(JsonFriendModuleApi::class)

package com.talnetix.iphonegallery

import kotlinx.serialization.json.internal.InternalJsonWriter
import kotlinx.serialization.json.internal.JsonFriendModuleApi
import kotlinx.serialization.json.internal.printQuoted

/**
 * Collects JSON text in a char buffer; [kind] 3 is the plain string writer. The buffer goes back to
 * [CharBufferPools.CHARS] on release.
 */
class StringJsonWriter(private val kind: Int) : InternalJsonWriter {
    @JvmField
    var buffer: CharArray = CharArray(128)

    private var size = 0

    override fun writeLong(value: Long) {
        write(value.toString())
    }

    override fun writeChar(char: Char) {
        ensureAdditionalCapacity(1)
        buffer[size++] = char
    }

    override fun write(text: String) {
        val length = text.length
        if (length == 0) return
        ensureAdditionalCapacity(length)
        text.toCharArray(buffer, size, 0, text.length)
        size += length
    }

    override fun writeQuoted(text: String) {
        // The string's escaping is the library's own, so the output parses back unchanged.
        write(StringBuilder().apply { printQuoted(text) }.toString())
    }

    override fun release() {
        CharBufferPools.CHARS.release(buffer)
    }

    override fun toString(): String = String(buffer, 0, size)

    private fun ensureAdditionalCapacity(expected: Int) {
        val newSize = size + expected
        if (buffer.size <= newSize) {
            buffer = buffer.copyOf(newSize.coerceAtLeast(size * 2))
        }
    }
}
