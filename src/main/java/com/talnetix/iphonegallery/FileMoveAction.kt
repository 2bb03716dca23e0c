/*
 * Updates the secure-folder detail screen after fileName is moved: it leaves selection mode,
 * records fileName as pending and drops pending paths from the shared media list. It then either
 * rebuilds the pager or closes the screen when nothing is left, and shows a toast.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileMoveAction(private val activity: SecureFolderDetailActivity, private val fileName: String) {

    fun run() {
        activity.toggleActionsVisibility()
        AppFlags.isSelectionMode = false
        activity.pendingItems.add(fileName)

        // Every path already in pendingItems is filtered out, not just fileName, so earlier
        // pending moves stay hidden too.
        val filteredMediaItems = SecureFolderDetailActivity.sharedMediaItems.filter { mediaItem ->
            mediaItem.path !in activity.pendingItems
        }
        SecureFolderDetailActivity.sharedMediaItems = filteredMediaItems as MutableList<MediaItem>

        if(SecureFolderDetailActivity.sharedMediaItems.isNotEmpty()) {
            // The adapter's selection is cleared in the background, then the pager is rebuilt on
            // the shared list on the UI thread
            CoroutineScope(Dispatchers.IO).launch {
                activity.hiddenPagerAdapter.selectionEnabled = false
                activity.runOnUiThread {
                    SecureFolderScrollLambda(activity).scrollToCurrentPage()
                }
            }
        }else{
            activity.finish()
        }

        // The toast shows in both branches, also after finish.
        activity.getString(R.string.file_moved_successfully).let {
            MediaUtils.showToast(activity, it)
        }

    }
}
