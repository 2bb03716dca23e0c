/*
 * Handles Handler messages for a PhotoGalleryFragment, where kind picks the single message code it
 * reacts to. Every branch returns false, so the Handler's own handleMessage still runs afterwards.
 * Kind 0 reloads, and kind 1 clears the selection and leaves action mode if AppFlags says it is
 * active. Kind 2 deletes the selected items that are still visible, then reloads and clears the
 * selection. Any other kind toggles the action view.
 */
package com.talnetix.iphonegallery

import android.os.Handler
import android.os.Message
import com.talnetix.iphonegallery.model.MediaItem

class TrashResultHandler(
    private val owner: PhotoGalleryFragment,
    private val kind: Int
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        if (kind == 0) {
            if (msg.what == 6565) {
                owner.checkPermissionsAndLoad()
            }
            return false
        } else if (kind == 1) {
            msg.toString()
            if (msg.what == 7777) {
                owner.clearSelection()
                if (AppFlags.isActionMode) {
                    owner.toggleActionView()
                }
            }
            return false
        } else if (kind == 2) {
            if (msg.what == 1232) {
                val visible: Iterable<*> = owner.visibleItems
                val visiblePaths: MutableCollection<Any?> = ArrayList()
                for (element in visible) {
                    val item: MediaItem = element as MediaItem
                    visiblePaths.add(item.path)
                }
                // Items are matched by path. With visible paths {a, b} and selected items a and c,
                // only a is deleted, and each deletion is launched as its own background job.
                val pathSet = visiblePaths.toSet()
                val selected: Iterable<*> = owner.selectedItems
                val toDelete = ArrayList<MediaItem>()
                for (element in selected) {
                    if (pathSet.contains((element as MediaItem).path)) {
                        toDelete.add(element)
                    }
                }
                // only the selected items that are still visible get removed in the background
                if (toDelete.isNotEmpty()) {
                    for (item in toDelete) {
                        CoroutineLauncher.launch(
                            CoroutineScopeFactory.create(CoroutineDispatchers.background), null, null,
                            AlbumWorkBlock(DeleteFavoriteLambda4(owner, item)::invoke, null),
                            3
                        )
                    }
                }
                owner.checkPermissionsAndLoad()
                owner.clearSelection()
                val prefs = owner.mContext.getSharedPreferences("PhotoGallery", 0)
                // Picks the trashed message when the moveToRecyclerView1652 preference is set or
                // missing, and the delete message otherwise.
                val messageRes = if (prefs.getBoolean("moveToRecyclerView1652", true)
                ) R.string.trashed_successfully else R.string.delete_successful
                CommonHelpers.copyStringResource(
                    owner.mActivity,
                    messageRes,
                    "getString(...)",
                    owner.mActivity
                )
            }
            return false
        } else {
            msg.toString()
            if (msg.what == 5555) {
                owner.toggleActionView()
            }
            return false
        }
    }
}
