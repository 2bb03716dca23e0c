/*
 * After a move, hides any showing progress dialog and starts FavoriteSyncAction2 on the IO
 * coroutine scope. It then redraws the viewer at its current index with the renamed item, sets the
 * page text to the file name, refreshes the favorite icon and shows a success toast. The
 * background work is only launched, not awaited, so the pager refresh can run before it completes.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class MoveFileLambda(
    private val activity: MediaViewPagerActivity,
    private val sourcePath: String,
    private val targetPath: String
) {

    fun execute() {
        AppDialogs.progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        val work = FavoriteSyncAction2(activity, sourcePath, targetPath, null)
        CoroutineLauncher.launch(
            CoroutineScopeFactory.scopeFor(AppDispatchers.IO_KEY),
            null,
            null,
            RunWorkLambda(work, null),
            3
        )

        activity.clearMediaCache()
        val refreshed = activity.updateRenamedItem(sourcePath)
        activity.showPager(refreshed, activity.currentIndex)
        val newFileName = WindowHelper.getFileName(sourcePath)
        activity.pageCountText?.setText(newFileName)
        activity.updateFavoriteIcon()

        MediaUtils.showCustomToast(activity, activity.getString(R.string.file_moved_successfully))
    }
}
