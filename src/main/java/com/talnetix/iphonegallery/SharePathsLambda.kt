/*
 * Shares the paths of the video fragment's selected items through GalleryUtils.shareFiles; with
 * nothing selected, it passes the select-at-least-one-item string resource to
 * CommonHelpers.copyStringResource.
 */
package com.talnetix.iphonegallery

internal class SharePathsLambda(
    private val videoFragment: VideoFragment
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        if (videoFragment.selectedItems.isNotEmpty()) {
            val selectedItems = videoFragment.selectedItems
            // The paths are copied into an ArrayList, the type handed to shareFiles.
            val paths = ArrayList(selectedItems.map { it.path })
            GalleryUtils.shareFiles(paths, videoFragment.mActivity)
        } else {
            CommonHelpers.copyStringResource(
                videoFragment.mActivity,
                R.string.please_select_atleast_one_item_to_share,
                "getString(...)",
                videoFragment.mActivity
            )
        }
    }
}
