/*
 * Applies each ListState to SecureFolderItemActivity. Loading shows the progress bar. A result
 * hides the bar and then either fills the hidden-item adapter or shows the no-data view.
 */
package com.talnetix.iphonegallery

import com.google.gson.Gson
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

class SecureFolderItemsObserver(
    private val activity: SecureFolderItemActivity
) :
    suspend (ListState) -> Unit {
    override suspend fun invoke(result: ListState) {
        when (result) {
            LoadingState -> {
                ViewUtils2.show(activity.binding.progressBar)
            }

            is ListResult -> {
                ViewUtils2.hide(activity.binding.progressBar)
                val items = result.items
                if (items.isNotEmpty()) {
                    Gson().toJson(items)
                    // The activity keeps its own mutable copy, and that copy is what the adapter
                    // receives.
                    activity.mediaItems = items.toMutableList()
                    activity.hiddenItemAdapter.submitList(activity.mediaItems)
                    ViewUtils2.hide(activity.binding.rlNoData)
                } else {
                    // An empty list clears any earlier items, and the small native ad view is
                    // hidden together with the empty state.
                    activity.hiddenItemAdapter.submitList(emptyList())
                    ViewUtils2.show(activity.binding.rlNoData)
                    ViewUtils2.hide(activity.binding.rlSmallNativeAdView)
                }
            }
        }
    }
}
