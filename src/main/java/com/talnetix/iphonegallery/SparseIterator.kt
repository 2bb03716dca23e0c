/*
 * Walks an ArrayMap's keys or values, or the elements of a SparseArray, by position, and can
 * remove the last element returned. The element count is captured at construction and kept in step
 * only by remove(), so the backing collection must not change by other means during iteration.
 * next() and remove() share cursor and canRemove, so remove() is allowed once per next().
 */
package com.talnetix.iphonegallery

import androidx.collection.ArrayMap
import androidx.collection.ArraySet as SparseArray
import java.util.NoSuchElementException

class SparseIterator<E> : MutableIterator<E>
{
    private var canRemove = false

    private var cursor: Int

    // 0: map keys, 1: map values, 2: set elements
    private var mode: Int

    private var size: Int

    private var source: Any?

    private constructor(size: Int, mode: Int, source: Any?) {
        canRemove = false
        cursor = 0
        this.size = size
        this.mode = mode
        this.source = source
    }

    constructor(size: Int) : this(size, 0, null)

    constructor(source: SparseArray<E>) : this(source.size, 2, source)
    {
    }

    constructor(source: ArrayMap<*, E>, mode: Int) : this(source.size, mode, source)
    {
    }

    private fun getItem(index: Int): E {
        return when (mode) {
            0 -> (source as ArrayMap<*, *>).keyAt(index) as E
            1 -> (source as ArrayMap<*, *>).valueAt(index) as E
            else -> (source as SparseArray<*>).valueAt(index) as E
        }
    }

    private fun removeItem(index: Int) {
        when (mode) {
            0, 1 -> (source as ArrayMap<*, *>).removeAt(index)
            else -> (source as SparseArray<*>).removeAt(index)
        }
    }

    override fun hasNext(): Boolean {
        return cursor < size
    }

    override fun next(): E {
        if (hasNext()) {
            val item = getItem(cursor)
            cursor++
            canRemove = true
            return item
        }
        throw NoSuchElementException()
    }

    override fun remove() {
        if (canRemove) {
            // Stepping back before removing makes the next call read the element that shifted into
            // the freed slot. With size 3, next() reads index 0, remove() drops index 0 and size
            // becomes 2, then next() reads the new index 0.
            cursor--
            removeItem(cursor)
            size--
            canRemove = false
            return
        }
        throw IllegalStateException("Call next() before removing an element.")
    }
}
