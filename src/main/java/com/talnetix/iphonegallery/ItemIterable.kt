/*
 * Makes a serial descriptor iterable by handing out a ReversedListIterator built over it with 1.
 */
package com.talnetix.iphonegallery

import kotlinx.serialization.descriptors.SerialDescriptor

class ItemIterable(item: SerialDescriptor) : Iterable<Any?> {

    private val list: SerialDescriptor = item
    override fun iterator(): Iterator<Any?> {
        return ReversedListIterator(list, 1)
    }

}
