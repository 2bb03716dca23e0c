/*
 * Applies folder list states to SecureFolderDetailActivity: a loading state shows the progress
 * bar, while a result hides it and, when non-empty, stores the items in the activity's shared
 * list, selects the item at the activity's initial position, shows its name as the title and
 * builds the pager from that position.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

// Collector for the folder's list state in SecureFolderDetailActivity
class SecureFolderMediaCollector(
    private val activity: SecureFolderDetailActivity
) {
    fun collect(state: ListState) {
        when (state) {
            is LoadingState -> {
                activity.binding.progressBar.show()
                // Show loading state
            }
            is ListResult -> {
                activity.binding.progressBar.hide()
                if (state.items.isNotEmpty()) {
                    // Handle folder content
                    SecureFolderDetailActivity.sharedMediaItems = state.items.toMutableList()

                    // initialPosition must lie within the returned items, otherwise get throws
                    // IndexOutOfBoundsException.
                    val currentItem = SecureFolderDetailActivity.sharedMediaItems.get(activity.initialPosition)

                    activity.currentItem = currentItem
                    activity.titleView.text = currentItem.name
                    activity.setupPager(
                        activity.initialPosition,
                        SecureFolderDetailActivity.sharedMediaItems
                    )
                }
            }
        }
    }
}
