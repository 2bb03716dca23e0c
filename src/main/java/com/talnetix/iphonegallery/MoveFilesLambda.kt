/*
 * Starts the favorite cleanup for the moved items on an IO-dispatched coroutine. Right after
 * launching it, this dismisses any visible progress dialog, hides the actions, leaves selection
 * mode and shows the moved-successfully message.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.Dispatchers

class MoveFilesLambda(
    source: VideoFragment,
    items: List<MediaItem>
) {
    private val fileMover = source
    private val files = items
    operator fun invoke() {
        CoroutineLauncher.launch(
            CoroutineScopeFactory.create(Dispatchers.IO),
            null, null,
            AlbumWorkBlock (
                FavoriteCleanupSuspend (
                    fileMover, files)::cleanup
            ))

        AppDialogs.progressDialog.apply {
            // The dialog is dismissed only when it exists and is showing. A null or hidden dialog
            // is left alone.
            if (this != null && this.isShowing) dismiss()
        }
        fileMover.toggleActionsVisibility()

        fileMover.exitSelectionMode()
        CommonHelpers.copyStringResource(fileMover.mActivity, R.string.file_moved_successfully, "getString(...)", fileMover.mActivity)
    }
}
