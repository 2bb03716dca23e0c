package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

/**
 * Deletes the item at filePath and passes ActivityActionFunction with case 1 along with it.
 */
suspend fun MediaViewFromIntentActivity.deleteCurrentItem() {
    GalleryUtils.deleteSingleItem(
        this,
        filePath,
        ActivityActionFunction(this, 1) as (Any?, Any?) -> Unit
    )
}
