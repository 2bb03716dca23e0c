package com.talnetix.iphonegallery

/** What a BitFieldSet asks about an element that was not set: the descriptor and the element index in, a Boolean out. */
typealias ReadIfAbsentFunction = (SerialDescriptor, Int) -> Boolean

class BitFieldSet(
    val descriptor: SerialDescriptor,
    val readIfAbsent: ReadIfAbsentFunction,
) {
    var bits: Long

    val words: LongArray

    init {
        val size = descriptor.elementsCount
        // Bits past the last element are set in advance.
        if (size <= Long.SIZE_BITS) {
            // Setting bits at and above size marks those slots as present. Example: size 3 keeps
            // bits 0–2 clear. For size 64 no bits are set, because a shift by 64 is a shift by 0
            // and would give -1.
            bits = if (size != Long.SIZE_BITS) -1L shl size else 0L
            words = EMPTY_WORDS
        } else {
            bits = 0L
            // Example: size 130 gives 2 words for elements 64–191.
            words = LongArray((size - 1).ushr(6))
            if ((size and 0x3f) != 0) {
                // Only the low 6 bits of size count in the shift, so size 130 clears bits 0–1.
                words[words.lastIndex] = -1L shl size
            }
        }
    }

    companion object {
        val EMPTY_WORDS = LongArray(0)
    }
}
