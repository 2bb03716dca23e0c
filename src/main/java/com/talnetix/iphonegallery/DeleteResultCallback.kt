/*
 * Handles the result of deleting one media item from the pager, given a success flag and the file
 * path. On success both branches clear the pending-delete flag, start favourite cleanup on the IO
 * dispatcher, add the path to the activity's deleted set, and rebuild the shared item list without
 * deleted paths. They then refresh the pager, or finish the activity if no items remain, and show
 * a toast. Type 0 is the trash branch, and any other type also reports failure.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteResultCallback(
    private val activity: MediaViewPagerActivity,
    private val mediaItem: MediaItem,
    private val operationType: Int,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, file: String) {
        // Type 0 dismisses the progress dialog before it checks success, so a failed trash shows
        // no message.
        when (operationType) {
            0 -> {
                // Move to trash

                val dismissDialogTask = DismissDialogTask()
                CoroutineScope(Dispatchers.Main).launch { dismissDialogTask.Run() }

                if (success) {
                    AppFlags.isDeletePending = false
                    val removeFavoriteWork = RemoveFavoriteWork(mediaItem, activity, file)
                    CoroutineScope(Dispatchers.IO).launch { removeFavoriteWork() }

                    activity.deletedPaths.add(file)

                    // Filtering against the whole deleted set, not just this file, also drops
                    // earlier deletions still in the shared list; for example, three items with
                    // one deleted leave two.
                    MediaViewPagerActivity.mediaItems = MediaViewPagerActivity.mediaItems
                        .filterNot { activity.deletedPaths.contains(it.path) }
                        .toMutableList()

                    // An empty list finishes the activity instead of reloading, because
                    // ReloadPagerWork clamps the position to size minus one.
                    if (MediaViewPagerActivity.mediaItems.isNotEmpty()) {
                        val reloadPagerWork = ReloadPagerWork(activity)
                        CoroutineScope(Dispatchers.Main).launch { reloadPagerWork() }
                    } else {
                        activity.finish()
                    }

                    val message = activity.resources.getString(R.string.trashed_successfully)
                    MediaUtils.showCustomToast(activity, message)
                }
            }

            else -> {
                if (success) {
                    AppFlags.isDeletePending = false
                    val favoriteRemover = FavoriteRemover(mediaItem, activity, file)
                    CoroutineScope(Dispatchers.IO).launch { favoriteRemover() }

                    activity.deletedPaths.add(file)

                    MediaViewPagerActivity.mediaItems = MediaViewPagerActivity.mediaItems
                        .filterNot { activity.deletedPaths.contains(it.path) }
                        .toMutableList()

                    if (MediaViewPagerActivity.mediaItems.isNotEmpty()) {
                        val refreshPositionTask = RefreshPositionTask(activity)
                        CoroutineScope(Dispatchers.Main).launch { refreshPositionTask.Refresh() }
                    } else {
                        activity.finish()
                    }

                    val message = activity.resources.getString(R.string.delete_successful)
                    MediaUtils.showCustomToast(activity, message)
                } else {
                    val error = activity.getString(R.string.something_went_wrong)
                    MediaUtils.showCustomToast(activity, error)
                }
            }
        }
    }
}
