/*
 * Applies secure-folder load states to a SecureFolderActivity's views and album adapter. Both
 * handled states hide the top progress bar, and any state without a branch leaves the screen
 * untouched.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderStateLambda(private val activity: SecureFolderActivity) {
    suspend operator fun invoke(state: Result3) {
        when (state) {
            InitialSaveState -> {
                ViewUtils2.hide(activity.binding.topProgress)
            }

            is SuccessResult4 -> {
                ViewUtils2.hide(activity.binding.topProgress)
                // Empty data hides the top layout and clears the adapter with an empty sorted map.
                // If the adapter is null, it is skipped.
                if (state.data.isNotEmpty()) {
                    ViewUtils2.show(activity.binding.topLayout)
                    activity.adapter?.setAlbums(state.data as java.util.SortedMap<String, List<java.io.File>>)
                } else {
                    ViewUtils2.hide(activity.binding.topLayout)
                    activity.adapter?.setAlbums(sortedMapOf())
                }
            }
        }
    }
}
