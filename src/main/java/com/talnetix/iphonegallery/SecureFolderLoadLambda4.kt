/*
 * Applies the secure folder's list state to the screen: a bottom spinner while loading, then the
 * item grid, or, when the result is empty, the bottom layout instead.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

internal fun SecureFolderActivity.secureFolderLoadLambda4(stateValue: ListState) {
    if (stateValue == LoadingState) {
        ViewUtils2.show(binding.bottomProgress)
    } else if (stateValue is ListResult) {
        ViewUtils2.hide(binding.bottomProgress)
        val items = stateValue.items
        if (items.isNotEmpty()) {
            // bottomLayout appears only when a loaded result has no items.
            ViewUtils2.hide(binding.bottomLayout)
            mediaItems = items.toMutableList()
            // A null gridAdapter skips the update. mediaItems is replaced only for non-empty
            // results.
            gridAdapter?.submitList(mediaItems)
        } else {
            ViewUtils2.show(binding.bottomLayout)
            // The grid is cleared here while mediaItems keeps its earlier contents.
            gridAdapter?.submitList(emptyList())
        }
    } else {
        // Any other ListState subtype throws, so new states must get their own branch here.
        throw NoWhenBranchMatchedException()
    }
}
