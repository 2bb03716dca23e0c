/*
 * Deletes or trashes the item shown in the media pager. When the recycle-bin preference is on,
 * which is its default, Android 11 and later send the item's uri to MediaTrashRequest on the IO
 * dispatcher. Older versions show a confirm dialog instead, and its trash button deletes the file
 * from the device. The dialog and direct-delete paths report through DeleteResultCallback.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

// Moves the current item to the recycle bin when that setting is on, otherwise deletes it right away.
internal suspend fun MediaViewPagerActivity.trashMediaAction() {
    currentItem?.let { item ->
        if (getSharedPreferences(
                "PhotoGallery",
                0
            ).getBoolean("moveToRecyclerView1652", true)
        ) {
            if (AppFlags.isAndroid11OrLater()) {
                // item.uri must be non-null on this path, because a null uri throws before any
                // request is made.
                val list = listOf(item.uri!!)
                kotlinx.coroutines.withContext(AppDispatchers.ioKey) {
                    MediaTrashRequest(this@trashMediaAction, list, true).invoke(this)
                }
            } else {
                showDeleteDialog(item)
            }
        } else {
            // deleteSingleItem reports only a deleted file, as (path, null).
            GalleryUtils.deleteSingleItem(this, item.path) { path, _ -> DeleteResultCallback(this, item, 1)(true, path as String) }
        }
    }
}

private fun MediaViewPagerActivity.showDeleteDialog(item: com.talnetix.iphonegallery.model.MediaItem) {
    val path = item.path
    val viewModel = this.viewModel
    val onLoading = MediaViewPagerTask(this, 5)
    val onCallBack = DeleteResultCallback(this, item, 0)
    val dialog = Dialog(this, R.style.AppCompatAlertDialogStyleBig)
    // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
    dialog.requestWindowFeature(1)
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    dialog.window?.setLayout(-1, -2)
    dialog.window?.let {
        ViewHelper.setWindowBackground(0, it)
    }
    val inflate =
        LayoutInflater.from(
            this
        ).inflate(
            R.layout.dialog_delete,
            null as ViewGroup?, false
        )
    val cancelButton = inflate.findViewById<ConstraintLayout>(R.id.btnCancel)
    val cleanButton = inflate.findViewById<ConstraintLayout>(R.id.btnTrash)
    cancelButton.let {
        ViewUtils2.setClickListener(it) {
            // Cancelling still reports to the callback, with false and the item's path, before the
            // dialog closes.
            onCallBack(false, path)
            dialog.dismiss()
        }
    }
    cleanButton.let {
        ViewUtils2.setClickListener(it) {
            dialog.dismiss()
            // The dialog is already dismissed here.
            this.delete(
                path,
                viewModel!!,
                onLoading,
                FilesHelper.DeleteType.DELETE_FILE_FROM_DEVICE,
                false,
                onCallBack
            )
        }
    }
    dialog.setContentView(inflate)
    dialog.show()
}
