/*
 * Callback run with a new path after a rename, in two variants chosen by kind. Both variants
 * launch a record update through AlbumWorkBlock on a scope built from AppDispatchers.background.
 * They then reload favorites, redraw the pager at currentIndex with the renamed item, retitle the
 * header and show a success toast.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class RenameCallback2(
    private val activity: MediaViewPagerActivity,
    private val mediaItem: MediaItem,
    private val oldPath: String,
    private val kind: Int
) : (String) -> Any? {
    override fun invoke(newPath: String): Any? {
        when (kind) {
            0 -> {
                // The path is read back from the item's uri instead of the passed value
                val filePath = MediaUtils.getFilePath(activity, mediaItem.uri!!) ?: ""
                CoroutineLauncher.launch(
                    CoroutineScopeFactory.create(AppDispatchers.background),
                    null,
                    null,
                    AlbumWorkBlock(
                        FavoriteUpdater(
                            mediaItem,
                            activity,
                            filePath,
                            oldPath
                        )::invoke
                    ),
                    3
                )
                activity.loadFavorites()
                // The list returned by updateRenamedItem for the new path feeds showPager, which
                // is given currentIndex as the position.
                activity.showPager(activity.updateRenamedItem(filePath), activity.currentIndex)
                // When pageCountText is null, the title update is skipped.
                activity.pageCountText?.let { textView ->
                    textView.text = filePath.getFileName()
                }
                MediaUtils.showCustomToast(
                    activity,
                    activity.getString(R.string.rename_successful)
                )
                // Both variants clear AppFlags.suppressAppOpen, but only this one also resets
                // AppOpenManager's showing-ad state.
                AppFlags.suppressAppOpen = false
                AppOpenManager.setShowingAd(false)
                return Unit
            }

            else -> {
                // This variant uses the passed newPath for both the record update and the UI, and
                // RenameRecordWork receives null as its last argument.
                CoroutineLauncher.launch(
                    CoroutineScopeFactory.create(AppDispatchers.background),
                    null,
                    null,
                    AlbumWorkBlock(RenameRecordWork(mediaItem, activity, newPath, oldPath, null)),
                    3
                )
                activity.loadFavorites()
                activity.showPager(activity.updateRenamedItem(newPath), activity.currentIndex)
                activity.pageCountText?.let { textView ->
                    textView.text = newPath.getFileName()
                }
                MediaUtils.showCustomToast(
                    activity,
                    activity.getString(R.string.rename_successful)
                )
                AppFlags.suppressAppOpen = false
                return Unit
            }
        }
    }
}
