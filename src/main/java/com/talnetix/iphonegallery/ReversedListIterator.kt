package com.talnetix.iphonegallery

class ReversedListIterator(
    private val source: Jd,
    private val kind: Int,
) : Iterator<Any?> {

    // Counts the elements still left; the index handed out runs upward from 0.
    private var position = source.OooO0o0()

    override fun hasNext(): Boolean = position > 0

    /**
     * With a size of 3, position goes 3, 2, 1, so indices 0, 1 and 2 come out in that order.
     */
    override fun next(): Any? =
        if (kind == 0) source.OooO0oo(source.OooO0o0() - position--)
        else source.OooO0o(source.OooO0o0() - position--)
}
