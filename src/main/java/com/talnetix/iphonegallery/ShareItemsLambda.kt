/*
 * Shares the fragment's selected media by their file paths, or shows a please-select message when
 * nothing is selected.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class ShareItemsLambda(private val host: PhotoGalleryFragment) {
    suspend operator fun invoke() {
        val flag: Boolean = host.selectedItems.isNotEmpty()
        if (flag) {
            val arrayList: ArrayList<MediaItem> = host.selectedItems
            // Sized to the selection count up front, and the paths keep the order of
            // selectedItems.
            val path = ArrayList<String>(arrayList.size)
            val mediaItem: Iterator<*> = arrayList.iterator()
            while (mediaItem.hasNext()) {
                path.add((mediaItem.next() as MediaItem).path)
            }
            GalleryUtils.shareFiles(path, host.mActivity)
        } else {
            // With an empty selection, the hint string resource goes to
            // CommonHelpers.copyStringResource instead of sharing.
            CommonHelpers.copyStringResource(
                host.mActivity,
                R.string.please_select_atleast_one_item_to_share,
                "getString(...)",
                host.mActivity
            )
        }
    }
}
