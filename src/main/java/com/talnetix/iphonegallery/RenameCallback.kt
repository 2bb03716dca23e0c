/*
 * Runs after a rename to refresh MediaViewFromIntentActivity. It resolves filePath again from
 * uriData, puts the new file name in the title and launches a favourites sync on Dispatchers.IO
 * using the path captured before the rename. Type 0 syncs with FavoriteSyncWithPathAction and any
 * other type with FavoriteSyncAction; both end with a success toast.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RenameCallback(
    private val activity: MediaViewFromIntentActivity,
    private val path: String,
    private val type: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when(type) {
            0 -> {
                // The path is looked up again because the content URI stays the same while the
                // file name changes; a null result becomes "".
                activity.filePath = MediaUtils.getFilePath(activity, activity.uriData) ?: ""
                val fileName = WindowHelper.getFileName(activity.filePath)
                activity.titleView?.setText(fileName)
                // path is the value given at construction, which PopupMenuClickListener sets to
                // the file path from before the rename.
                CoroutineScope(Dispatchers.IO).launch(
                    block = AlbumWorkBlock(
                        FavoriteSyncWithPathAction(activity, path, null),
                        null
                    )
                )
                // The toast appears as soon as the sync is launched, without waiting for the IO
                // work to finish.
                MediaUtils.showCustomToast(activity, activity.getString(R.string.rename_successful))
            }

            else -> {
                activity.filePath = MediaUtils.getFilePath(activity, activity.uriData) ?: ""
                val title = WindowHelper.getFileName(activity.filePath)
                activity.titleView?.setText(title)
                CoroutineScope(Dispatchers.IO).launch(
                    block = AlbumWorkBlock(
                        FavoriteSyncAction(activity, path, null),
                        null
                    )
                )
                MediaUtils.showCustomToast(activity, activity.getString(R.string.rename_successful))
            }
        }
    }

}
