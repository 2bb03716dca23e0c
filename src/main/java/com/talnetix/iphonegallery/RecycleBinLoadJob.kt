/*
 * Responds to recycle-bin list states. A loading state shows the progress bar. A result hides the
 * bar, replaces the shared companion list pendingMediaItems and, if selectedPosition is still
 * valid, opens the pager there.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class RecycleBinLoadJob(val activity: RecycleBinDetailActivity) : suspend (ListState) -> Unit {
    override suspend fun invoke(value: ListState) {
        if (value == LoadingState) {
            val pendingItems = RecycleBinDetailActivity.pendingMediaItems
            val bar = activity.binding.progressBar
            ViewUtils2.show(bar)
        } else {
            // Only LoadingState and ListResult are expected; any other state throws.
            if (value !is ListResult) throw NoWhenBranchMatchedException()
            val pendingItems = RecycleBinDetailActivity.pendingMediaItems
            val bar = activity.binding.progressBar
            ViewUtils2.hide(bar)

            // The list is copied into a mutable list, so later edits do not touch the result.
            RecycleBinDetailActivity.pendingMediaItems = value.items.toMutableList()

            if (RecycleBinDetailActivity.pendingMediaItems.isNotEmpty()) {
                val size = RecycleBinDetailActivity.pendingMediaItems.size
                // The position must lie in 0 to size - 1. With three items, position 2 opens the
                // pager, while position 3 or an empty list leads to "Invalid selection".
                if (activity.selectedPosition >= 0 && activity.selectedPosition < size) {
                    activity.mediaItem = (RecycleBinDetailActivity.pendingMediaItems.get(activity.selectedPosition))
                    activity.tvTitle.text = activity.mediaItem.name

                    val items = RecycleBinDetailActivity.pendingMediaItems
                    activity.setupPager(activity.selectedPosition, items)
                    return
                }
            }
            activity.tvTitle.setText("Invalid selection")

        }
    }
}
