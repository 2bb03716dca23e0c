package com.talnetix.iphonegallery

class ItemIterable(item: Jd) : Iterable<Any> {

    private val list: Jd = item
    override fun iterator(): Iterator<Any> {
        // Each call returns a new iterator, so the list can be walked more than once.
        return ReversedListIterator(list, 1)
    }

}
