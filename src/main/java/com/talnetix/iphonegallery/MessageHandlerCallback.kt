/*
 * Handles Handler messages for the albums fragment, acting only on the message code that its case
 * index expects. Case 0 loads media and clears pending grant messages, and case 1 leaves selection
 * mode. Other cases finish deleting the selected albums: they queue favourite removals, reload,
 * leave selection mode and show a result message. Every branch returns false, so the Handler's own
 * handleMessage still runs.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MainActivity

class MessageHandlerCallback(val owner: AlbumsFragment, val caseIndex: Int) : android.os.Handler.Callback {
    override fun handleMessage(msg: android.os.Message): Boolean {
        when (caseIndex) {
            0 -> {
                if (msg.what == 6565) {
                    this.owner.loadMediaWithPermission()
                    // Removing further 6565 messages stops a queued duplicate from loading media a
                    // second time.
                    MainActivity.permissionGrantHandler.removeMessages(6565)
                }
                return false
            }
            1 -> {
                if (msg.what == 7777) {
                    this.owner.exitSelectionMode()
                }
                return false
            }
            else -> {
                if (msg.what == 1232) {
                    // Media of the selected albums that is also in the loaded media list
                    val paths = this.owner.albumList.map { it.path }.toSet()
                    val selectedMedia = this.owner.selectedItems.map { it.mediaList }.flatten()
                    val matchingItems = selectedMedia.filter { paths.contains(it.path) }
                    val z = !matchingItems.isEmpty()
                    if (z) {
                        for (mediaItem in matchingItems) {
                            ScopeLauncher.launch(CoroutineScopeFactory.create(AppDispatchers.ioDispatcher), null, null, AlbumWorkBlock(DeleteFavoriteLambda2(this.owner, mediaItem).delete, null), 3)
                        }
                    }
                    this.owner.loadMediaWithPermission()
                    this.owner.exitSelectionMode()
                    val sharedPreferences = this.owner.mContext.getSharedPreferences("PhotoGallery", 0)
                    // The trash message shows when the recycle-bin preference is on or was never
                    // set, since it defaults to true.
                    val messageRes = if (sharedPreferences.getBoolean("moveToRecyclerView1652", true)) R.string.trashed_successfully else R.string.delete_successful
                    CommonHelpers.copyStringResource(this.owner.mActivity, messageRes, "getString(...)", this.owner.mActivity)
                }
                return false
            }
        }
    }
}
