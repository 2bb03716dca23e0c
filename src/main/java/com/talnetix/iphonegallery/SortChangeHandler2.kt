/*
 * Handles two callback kinds in one Function2, chosen by the constructor's type. Type 0 takes a
 * sort field and order, stores them on the fragment and in preferences, re-sorts the shared static
 * video list, groups it by date and hands the groups to the adapter's differ. Any other type takes
 * a success flag and a list, and runs the fragment's action-result handling on the main
 * dispatcher.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SortChangeHandler2(private val fragment: VideoFragment, private val type: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // type 0 handles a sort change, any other type a finished action
        if (type == 0) {
            val sortBy = p1 as SortField
            val sortOrder = p2 as SortOrder
            fragment.sortBy = sortBy
            fragment.sortOrder = sortOrder
            PreferenceStore.putString(
                fragment.mActivity,
                "sortTypeVideos65455",
                sortBy.name
            )
            PreferenceStore.putString(
                fragment.mActivity,
                "sortOrderVideos11362",
                sortOrder.name
            )
            fragment.setupRecyclerView()
            // The static list is replaced, so every reader of VideoFragment.videoList sees the new
            // order.
            VideoFragment.videoList = GalleryUtils.sortMediaItems(
                VideoFragment.videoList,
                sortBy,
                sortOrder
            ).toMutableList()
            val grouped = GalleryUtils.groupByDate(VideoFragment.videoList)
            fragment.groupedVideos = grouped
            val adapter = fragment.adapter
            if (adapter != null) {
                adapter.differ.submitList(grouped)
            }
        } else {
            val success = p1 as Boolean
            // The list is only cast, never used, and a non-list argument throws
            // ClassCastException.
            p2 as List<*>
            val work: suspend () -> Unit = { fragment.onActionResult(success) }
            // Each call builds a new scope with its own job, so the launch is not tied to the
            // fragment's lifecycle.
            CoroutineScope(Dispatchers.Main).launch { work() }
        }
        return Unit
    }
}
