/*
 * Finishes a move on the photo gallery screen. A background coroutine takes each moved path out of
 * favorites unless it is in the safe folder. Meanwhile the caller closes the progress dialog,
 * resets the action view and selection, and shows a toast.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun moveFilesSuccessCoroutine(
    photoGalleryFragment: PhotoGalleryFragment,
    filesList: MutableList<MediaItem>,
) {
    // The launched job is not awaited, so the toast can appear before the favorites are updated.
    CoroutineScope(Dispatchers.Default).launch {
        filesList.forEach { mediaItem ->
            photoGalleryFragment.removePathFromFavoritesIfNotInSafeFolder(
                requireContext = photoGalleryFragment.requireContext(),
                path = mediaItem.path,
            )
        }
    }
    AppDialogs.progressDialog?.run {
        if (isShowing) {
            AppDialogs.progressDialog!!.dismiss()
        }
    }
    photoGalleryFragment.run {
        toggleActionView()
        clearSelection()
        MediaUtils.showToast(
            mActivity,
            mActivity.getString(R.string.file_moved_successfully)
        )
    }
}
