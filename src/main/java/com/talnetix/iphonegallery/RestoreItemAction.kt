/*
 * Restores the recycle-bin item shown in a RecycleBinDetailActivity. On Android 11 or later it
 * passes the item's uri to a MediaTrashRequest run through withContext. On older versions it shows
 * a confirmation dialog. Confirming builds a RecycleBinEntity and removes its favorite row. It
 * then raises the restored count and calls restoreFiles. On success it reports the path, closes
 * the detail screen and opens the recycle bin list.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RestoreItemAction(
    private val activity: RecycleBinDetailActivity
) {

    suspend fun restore() {

        // mediaItem is lateinit; nothing happens until it has been set
        val mediaItem = try {
            activity.mediaItem
        } catch (e: UninitializedPropertyAccessException) {
            return
        }

        if (AppFlags.isAndroid11OrLater()) {

            // uri must be non-null here, or the `!!` throws before any request is made.
            kotlinx.coroutines.withContext(
                AppDispatchers.ioKey,
                MediaTrashRequest(activity, listOf(mediaItem.uri!!), false, null)
            )
        } else {
            showRestoreDialog(mediaItem.path)
        }
    }

    private fun showRestoreDialog(path: String) {

        // Created before the dialog so the success branch can report the restored path through it.
        val cb = DeleteRestoreCallback(activity, 1)

        val restoreDialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
        restoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        restoreDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        restoreDialog.window?.let { ViewHelper.setWindowBackground(0, it) }

        // Inflated with no parent, so the root's own layout params are ignored and the width set
        // at 113 applies.
        val restoreView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null, false)

        val cancelDelete = restoreView.findViewById<ConstraintLayout>(R.id.btnCancel)
        val tvTitle = restoreView.findViewById<TextView>(R.id.tvTitle)
        // The layout's trash button serves as the restore confirmation. Only the texts at 128 and
        // 129 are changed to restore wording.
        val tvDelete = restoreView.findViewById<ConstraintLayout>(R.id.btnTrash)
        val tvRestore = restoreView.findViewById<TextView>(R.id.tvRestore)

        tvRestore.text = activity.getString(R.string.restore)
        tvTitle.text =
            activity.getString(R.string.do_you_really_wish_to_restore_item)

        ViewUtils2.setClickListener(cancelDelete) { restoreDialog.dismiss() }

        ViewUtils2.setClickListener(tvDelete) {
            CoroutineScope(Dispatchers.Main).launch {
                // mediaStoreId must be non-null or the `!!` throws inside the coroutine. The title
                // is the last path segment, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
                val recycleBin = RecycleBinEntity(
                    id = activity.mediaItem.mediaStoreId!!,
                    title = path.substringAfterLast("/"),
                    uri = activity.mediaItem.uri.toString(),
                    type = "type",
                    data = path
                )

                // The favorite row is removed and the restored count is raised before restoreFiles
                // reports a result. Both happen even when the restore fails.
                activity.viewModel.repository.deleteFavoriteItemByEntity(recycleBin)

                PreferenceStore.incrementRestoredFileCount(activity)

                RestoreFilesHelper.restoreFiles(
                    activity,
                    RestoreSource.GALLERY,
                    ArrayList(listOf(recycleBin)),
                    MediaStateCallback(),
                    onComplete = { success ->
                        if (success) {
                            // The success work runs in a fresh Main scope because it touches the
                            // activity and starts a new screen.
                            CoroutineScope(Dispatchers.Main).launch {
                                cb.invoke(true, path)
                                // The flag is set before finish so the detail activity can read it
                                // while it closes.
                                activity.deleteItemStatus = true
                                activity.finish()
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        RecycleBinActivity::class.java
                                    )
                                )
                            }
                        }
                    }
                )
            }

            // The dialog closes as soon as the coroutine is launched. The restore and its result
            // arrive after it is gone.
            restoreDialog.cancel()
        }

        restoreDialog.setContentView(restoreView)
        restoreDialog.show()
    }
}
