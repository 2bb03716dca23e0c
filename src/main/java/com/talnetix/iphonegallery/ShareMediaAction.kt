package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

/**
 * Deletes the item at filePath; once it is gone, ActivityActionFunction case 1 gets true and the
 * path.
 */
suspend fun MediaViewFromIntentActivity.deleteCurrentItem() {
    GalleryUtils.deleteSingleItem(this, filePath) { path, _ ->
        ActivityActionFunction(this, 1)(true, path)
    }
}
