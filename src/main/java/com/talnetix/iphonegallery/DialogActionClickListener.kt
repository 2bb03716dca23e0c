/*
 * Handles a click in one of three ways, chosen by type, and casts the untyped arguments arg1 to
 * arg4 to whatever that branch needs. A caller must put the right object in each slot for its
 * type, or the cast fails with a ClassCastException at click time. Type 0 hands a sort choice to a
 * callback, type 1 replaces a player queue from a playlist dialog, and any other type saves a
 * status item.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.View
import androidx.media3.common.Player
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.StatusItem
import kotlin.jvm.internal.Ref

class DialogActionClickListener(
    private val type: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The ObjectRef holders are read inside onClick, so the callback gets the
                // selection as it stands when the user clicks, not as it was when the listener was
                // built.
                val selectedSortBy = arg1 as Ref.ObjectRef<String>
                val selectedSortOrder = arg2 as Ref.ObjectRef<String>
                val onSortSelected = arg3 as Function2<String?, String?, Unit>
                val dialog = arg4 as Dialog
                selectedSortBy.element.toString()
                selectedSortOrder.element.toString()
                AppOpenManager.showingAd = true
                // The callback gets both values before the dialog is dismissed, and it runs after
                // AppOpenManager.showingAd is set to true.
                onSortSelected.invoke(selectedSortBy.element, selectedSortOrder.element)
                dialog.dismiss()
            }

            1 -> {
                val dialog = arg1 as PlaylistDialog
                val mediaController = arg2 as Player
                // If the controller does not report command 29 as available, the click does
                // nothing and the dialog stays open.
                if (mediaController.isCommandAvailable(29)) {
                    val newQueue = mediaController.queueSource().builder()
                    val request = arg4 as PlaylistRequest
                    val items = BundleList.copyOf(request.items)
                    val targetItem = arg3 as PlaylistItem
                    // The new queue is the controller's current queue source with one QueueState
                    // (the target item plus the copied items) added, then queried by the request
                    // item's id with false, built, and set.
                    mediaController.setQueue(
                        newQueue.addQueue(QueueState(targetItem, items))
                            .query(request.request.item.id, false).build()
                    )
                    // The dialog learns the selected index only after the queue has been set, and
                    // is then closed through its view's dialog.
                    dialog.onItemSelected(request.index)
                    dialog.view.dialog.dismiss()
                }
            }

            else -> {
                // Any type other than 0 or 1 lands here, so a wrong type value fails at one of
                // these casts.
                val adapter = arg1 as AlbumStatusAdapter
                val statusItem = arg2 as StatusItem
                val holder = arg3 as RecycleBinViewHolder
                val binding = arg4 as RepostBarBinding

                // A file that already exists is only reported. isDownloaded and the icon change only
                // after saveStatus succeeds.
                if ((adapter.activity as android.app.Activity).statusFileExists(statusItem.fileName)) {
                    val msg = (adapter.activity as android.app.Activity).getString(R.string.already_saved)
                    MediaUtils.showCustomToast(adapter.activity as android.app.Activity, msg)
                } else if (holder.itemView.context.saveStatus(statusItem)) {
                    val msg = (adapter.activity as android.app.Activity).getString(R.string.saved)
                    MediaUtils.showCustomToast(adapter.activity as android.app.Activity, msg)
                    statusItem.isDownloaded = true
                    binding.repostIcon.setImageResource(R.drawable.ic_double_tick_right)
                } else {
                    val msg = (adapter.activity as android.app.Activity).getString(R.string.unable_to_save)
                    MediaUtils.showCustomToast(adapter.activity as android.app.Activity, msg)
                }
            }
        }
    }
}
