/*
 * Iterates a ViewGroup's children in index order as a MutableIterator; remove deletes the child
 * last returned and steps index back so the next child isn't skipped.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {

    // Properties
    private var index: Int = 0

    // Overridden methods
    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun next(): View {
        return viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        viewGroup.removeViewAt(--index)
    }

}
