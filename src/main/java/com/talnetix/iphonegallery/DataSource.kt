package com.talnetix.iphonegallery

import android.view.View

/**
 * What a list screen does with its rows of [T]: the position a row opens at, what a tap does
 * with the whole list, and how a row's view is tagged.
 */
interface DataSource<T> {
    fun getPosition(position: Int): Int

    fun onClick(position: Int, data: List<T>)

    fun setTag(v: View, type: String)
}
