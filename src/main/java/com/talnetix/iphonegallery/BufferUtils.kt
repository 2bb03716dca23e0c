@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.talnetix.iphonegallery

import okio.Buffer as Buffer2
import okio.Options
import okio.Segment

object BufferUtils {
    @JvmField
    val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    /**
     * Returns true if the range within this buffer starting at `segmentPos` in `segment` is equal to
     * `bytes[1..bytesLimit)`.
     */
    @JvmStatic
    fun rangeEquals(
        segment: Segment,
        segmentPos_: Int,
        bytes: ByteArray,
        bytesLimit: Int
    ): Boolean {
        var segment = segment
        var segmentPos = segmentPos_
        var segmentLimit = segment.limit
        var data = segment.data

        // Index 0 is not compared; the caller must have matched that byte already.
        var i = 1
        while (i < bytesLimit) {
            if (segmentPos == segmentLimit) {
                // The buffer must hold at least bytesLimit - 1 bytes from segmentPos, or next is
                // null and this throws.
                segment = segment.next!!
                data = segment.data
                segmentPos = segment.pos
                segmentLimit = segment.limit
            }

            if (data[segmentPos] != bytes[i]) return false
            segmentPos++
            i++
        }

        return true
    }

    @JvmStatic
    fun Buffer2.select(options: Options, selectTruncated: Boolean): Int {
        // Empty buffer: -2 when truncation is reported, otherwise -1 for no match.
        val head = this.head ?: return (if (selectTruncated) -2 else -1)

        // Copy the mutable state of the head segment into locals; we'll mutate these in this method.
        var s: Segment? = head
        var data = head.data
        var pos = head.pos
        var limit = head.limit

        val trie = options.trie
        var triePos = 0
        var prefixIndex = -1

        navigateTrie@ while (true) {
            val trieChar = trie[triePos++]

            val possiblePrefixIndex = trie[triePos++]
            // -1 means no option ends at this node; keep the last complete option to fall back on.
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex
            }

            val nextStep: Int

            when {
                s === null -> break@navigateTrie
                // A negative value marks a run of literal bytes, e.g. -3 means the next 3 bytes
                // must all match.
                trieChar < 0 -> {

                    val trieLimit = triePos + (trieChar * -1)

                    while (true) {
                        val byteChar = data[pos++].toInt() and 0xff
                        // On a mismatch the longest option matched so far wins, or -1 if none.
                        if (byteChar != trie[triePos++]) return prefixIndex
                        val scanComplete = triePos == trieLimit

                        // Move on to the next segment when this one is used up.
                        if (pos == limit) {
                            val segment = s?.next!!
                            s = segment
                            pos = s.pos
                            data = segment.data
                            limit = s.limit
                            // Segments form a ring, so reaching head again means the buffer is
                            // used up; mid-run that counts as truncation.
                            if (segment === head) {
                                if (!scanComplete) break@navigateTrie
                                s = null
                            }
                        }

                        if (scanComplete) {
                            nextStep = trie[triePos]
                            break
                        }
                    }

                }
                else -> {
                    // trieChar is the number of candidate bytes; the next step for candidate i
                    // sits trieChar entries after it.
                    val byteChar = data[pos++].toInt() and 0xff
                    val selectLimit = triePos + trieChar
                    while (true) {
                        if (triePos == selectLimit) return prefixIndex

                        if (byteChar == trie[triePos]) {
                            nextStep = trie[triePos + trieChar]

                            // Move on to the next segment when this one is used up.
                            if (pos == limit) {
                                val segment = s?.next!!
                                s = segment
                                pos = segment.pos
                                data = segment.data
                                limit = s.limit
                                if (segment === head) {
                                    s = null
                                }
                            }
                            break
                        }
                        triePos++
                    }
                }
            }

            // A non-negative step is the selected option index; a negative one is the negated
            // offset of the next node.
            if (nextStep >= 0) return nextStep
            triePos = -nextStep
        }

        // If we've exhausted the buffer can't tell if it meant a prefix or truncates; that depends
        // on if more data may be added to the buffer. Force the caller to decide.
        return if (selectTruncated) -2 else prefixIndex
    }

    @JvmStatic
    fun Buffer2.readUtf8Line(newline: Long): String {
        // newline is the index of '\n'. For "ab\r\n", newline is 3, so 2 bytes are read and 2
        // skipped; for "ab\n", 2 are read and 1 skipped.
        return if (newline > 0 && this[newline - 1] == 13.toByte()) {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = readString(newline - 1L, Charsets.UTF_8)
            skip(2L)
            result
        } else {
            // Read everything until '\n', then skip the '\n'.
            val result = readString(newline, Charsets.UTF_8)
            skip(1L)
            result
        }
    }
}
