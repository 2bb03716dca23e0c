package com.talnetix.iphonegallery

import android.content.Context
import android.os.Environment

/**
 * After a move, drops [path] from the favourites unless it lies in the secure folder
 * ("<external storage>/Android/media/<package>/Gallery/.hidden", as [HiddenFolderScanner] lists it).
 * Runs the delete on the calling thread, so it is called off the main thread.
 */
fun PhotoGalleryFragment.removePathFromFavoritesIfNotInSafeFolder(requireContext: Context, path: String) {
    val safeFolder = ViewHelper.concatFour(
        Environment.getExternalStorageDirectory().absolutePath,
        "/Android/media/",
        requireContext.packageName,
        "/Gallery/.hidden"
    )
    if (!path.startsWith(safeFolder)) {
        favoritesDao.deleteFavoritePath(path)
    }
}
