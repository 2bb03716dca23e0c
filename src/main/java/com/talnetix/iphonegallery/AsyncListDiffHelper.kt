package com.talnetix.iphonegallery

import androidx.recyclerview.widget.ListUpdateCallback

/**
 * List differ state: the newest scheduled generation, the current list and its read-only view,
 * and the callback updates go to.
 */
interface AsyncListDiffHelper {
    val maxScheduledGeneration: Int
    var list: List<Any?>?
    var readOnlyList: List<Any?>
    val updateCallback: ListUpdateCallback
    fun onListCommitted(commitCallback: Runnable?)
}
