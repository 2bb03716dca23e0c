package com.talnetix.iphonegallery

import kotlinx.serialization.descriptors.SerialDescriptor

class ReversedListIterator(
    private val source: SerialDescriptor,
    private val kind: Int,
) : Iterator<Any?> {

    // Counts the elements still left; the index handed out runs upward from 0.
    private var position = source.elementsCount

    override fun hasNext(): Boolean = position > 0

    /**
     * With a size of 3, position goes 3, 2, 1, so indices 0, 1 and 2 come out in that order.
     */
    override fun next(): Any? =
        if (kind == 0) source.getElementDescriptor(source.elementsCount - position--)
        else source.getElementName(source.elementsCount - position--)
}
