/*
 * Turns messages posted to a video fragment's handler into fragment actions, and the constructor's
 * type decides which message codes are acted on. Type 0 asks for media permissions. Type 1 leaves
 * selection mode and may also toggle the actions. Type 2 removes the selected items that are still
 * displayed, using background coroutines, and then reports success. Any other type toggles the
 * visibility of the actions.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.os.Handler
import android.os.Message
import com.talnetix.iphonegallery.model.MediaItem
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles [Message]s sent to a [VideoFragment]; [type] selects which message is handled.
 */
class GalleryMessageHandler(val target: VideoFragment,
        val type: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // Messages whose code does not match the branch for this handler's type are ignored.
        when (val type = this.type) {
            0 -> {
                if (msg.what == 6565) {
                    target.requestMediaPermissions()
                }
            }
            1 -> {
                when (msg.what) {
                    MESSAGE_EXIT_SELECTION -> {
                        target.exitSelectionMode()
                        // The actions are toggled only when the global flag is set.
                        if (AppFlags.toggleActionsAfterExit) {
                            target.toggleActionsVisibility()
                        }
                    }

                }
            }
            2 -> {
                if (msg.what == 1232) {
                    // Keeps only the selected items whose path matches the path of a currently
                    // displayed item.
                    var filteredSelected: List<MediaItem> =
                            target.selectedItems.filter { sel ->
                                target.displayItems.map { it.path }.toSet().contains(sel.path)
                            }

                    if (filteredSelected.isNotEmpty()) {
                        filteredSelected.forEach { item ->
                            val delAction = WorkCoroutine({ FavoriteRemoveCoroutine(target, item) })

                            // Each removal runs in its own new scope on the Default dispatcher and
                            // is not awaited, so the steps below run without waiting for the
                            // removals to finish.
                            CoroutineScope(Dispatchers.Default).launch(block = delAction)
                        }
                    }
                    target.requestMediaPermissions()

                    target.exitSelectionMode()
                    // The stored flag defaults to true and chooses between the trashed and deleted
                    // success messages.
                    var permDeleted =
                            target.mContext
                                    .getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                                    .getBoolean("moveToRecyclerView1652", true)
                    CommonHelpers.copyStringResource(
                            target.mActivity,
                            if (permDeleted) R.string.trashed_successfully else R.string.delete_successful,
                            "getString(...)",
                            target.mActivity
                    )
                }
            }
            else -> {
                Objects.toString(msg)
                when (msg.what) {
                    MESSAGE_TOGGLE_ACTION -> target.toggleActionsVisibility()
                }
            }
        }
        // Returning false lets the Handler also pass the message to its own handleMessage.
        return false
    }

    companion object {
        /** Exits selection mode. */
        const val MESSAGE_EXIT_SELECTION = 9999

        /** Toggles the visibility of the actions. */
        const val MESSAGE_TOGGLE_ACTION = 2222
    }

}
