package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class RecycleBinLoadLambda3(private val latestActivity: RecycleBinDetailActivity) {
    suspend operator fun invoke() {
        // With no current item, the method returns without calling delete.
        val currentItem = latestActivity.mediaItem ?: return // Nothing to delete without a current item
        // The callback is bound to this same activity, which receives the delete result.
        // deleteSingleItem reports only a deleted file, as (path, null).
        GalleryUtils.deleteSingleItem(latestActivity, currentItem.path) { path, _ -> DeleteRestoreCallback(latestActivity, 0)(true, path as String) }
    }
}
