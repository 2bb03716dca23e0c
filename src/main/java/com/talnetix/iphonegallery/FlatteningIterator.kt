/*
 * Yields a tree's elements depth-first in pre-order, going into each non-empty child iterator and
 * keeping the parent iterators on a stack.
 */
package com.talnetix.iphonegallery

class FlatteningIterator(
    rootIterator: ViewGroupIterator,
    val getChildIterator: (Any?) -> Iterator<Any?>?
) : Iterator<Any?> {

    private var current: Iterator<Any?> = rootIterator
    private val stack = ArrayList<Iterator<Any?>>()


    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    override fun next(): Any? {
        val c = current.next()
        val sublevel = getChildIterator(c)
        if (sublevel != null && sublevel.hasNext()) {
            stack.add(current)
            current = sublevel
        } else {
            // Unwinds every exhausted level before returning, because hasNext only checks current;
            // after a subtree's last leaf, current becomes the parent again.
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
        return c
    }
}
