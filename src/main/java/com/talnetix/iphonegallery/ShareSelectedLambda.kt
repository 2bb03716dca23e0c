package com.talnetix.iphonegallery

class ShareSelectedLambda(val fragment: AlbumsFragment) {
    operator fun invoke() {
        if (fragment.selectedItems.isEmpty()) {
            // With no folder selected, nothing is shared and only the message resource is shown.
            CommonHelpers.copyStringResource(fragment.mActivity, R.string.please_select_atleast_one_item_to_share, "getString(...)", fragment.mActivity)
        } else {
            // Share the paths of every media item inside the selected folders
            val paths = fragment.selectedItems.map { it.mediaList }.flatten().map { it.path }
            // Paths are joined folder by folder in selection order, and duplicates are kept.
            GalleryUtils.shareFiles(ArrayList(paths), fragment.mActivity)
        }
    }
}
