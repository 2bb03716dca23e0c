/*
 * Applies the recycle bin's list state to the screen: a spinner while loading, then either the
 * item list with a delete-all button or the no-data view.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity

internal fun RecycleBinActivity.recycleBinLoadLambda2(stateValue: ListState) {
    if (stateValue == LoadingState) {
        ViewUtils2.show(binding.progressBar)
    } else if (stateValue is ListResult) {
        ViewUtils2.hide(binding.progressBar)
        val items = stateValue.items
        if (items.isNotEmpty()) {
            // Items are checked first, then copied into a new mutable list that becomes both
            // mediaItems and the adapter's content.
            MediaItemChecker().checkItems(items)
            mediaItems = items.toMutableList()
            recycleBinAdapter.submitList(mediaItems)
            ViewUtils2.hide(binding.rlNoData)
            ViewUtils2.show(binding.btnDeleteAll)
        } else {
            // An empty result clears the adapter and hides delete-all but leaves the previous
            // mediaItems unchanged.
            recycleBinAdapter.submitList(emptyList())
            ViewUtils2.show(binding.rlNoData)
            ViewUtils2.hide(binding.btnDeleteAll)
        }
    } else {
        // Any other ListState subtype throws, so new states must get their own branch here.
        throw NoWhenBranchMatchedException()
    }
}
