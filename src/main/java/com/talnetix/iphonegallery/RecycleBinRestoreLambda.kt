/*
 * Restores the recycle-bin items selected in a RecycleBinActivity, and shows a toast instead when
 * nothing is selected. On Android 11 or later it shows a progress dialog and hands the items' URIs
 * to a MediaTrashRequest on the IO dispatcher. On older versions it builds a confirmation dialog
 * from the delete layout, relabels it for restoring, and wires both of its buttons to handlers
 * that receive the selected file paths and the dialog.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity

class RecycleBinRestoreLambda(private val activity: RecycleBinActivity) {
    suspend operator fun invoke() {
        if (activity.selectedItems.isNotEmpty()) {
            if (AppFlags.isAndroid11OrLater()) {
                AppDialogs.showProgressDialog(activity)
                // Every selected item must have a URI on this path; a null URI throws a
                // NullPointerException here, before any work is handed off.
                val uriList = activity.selectedItems.map { it.uri!! }
                ColorUtils.withContext(
                    DispatcherKeys.io,
                    MediaTrashRequest(activity, uriList, false, null)
                )
            } else {
                // The paths are copied once when the dialog opens, so later changes to the
                // selection do not reach either button handler, and both handlers get the same
                // list.
                val pathList = ArrayList(activity.selectedItems.map { it.path })

                val dialogInstance1 = DialogAction(activity, 2)
                val dialog1 = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
                // Android requires window features to be requested before content is added, so
                // this call has to stay ahead of setContentView below.
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog1.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                dialog1.window?.let { ViewHelper.setWindowBackground(0, it) }
                val dialogBinding1 = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_delete, null, false)
                val tvTitle1 = dialogBinding1.findViewById<TextView>(R.id.tvTitle)
                val tvRestore1 = dialogBinding1.findViewById<TextView>(R.id.tvRestore)
                val btnCancel1 = dialogBinding1.findViewById<ConstraintLayout>(R.id.btnCancel)
                val btnTrash1 = dialogBinding1.findViewById<ConstraintLayout>(R.id.btnTrash)
                // The shared delete layout is reused, and only its title and action label are
                // swapped to the restore wording.
                tvRestore1.text = activity.getString(R.string.restore)
                tvTitle1.text = activity.getString(R.string.do_you_really_wish_to_restore_item)
                ViewUtils2.setOnClick(
                    btnCancel1,
                    DialogConfirmHandler(dialogInstance1, pathList, dialog1, 3)
                )

                // The confirming button gets the activity twice, along with the paths, the dialog
                // and the same DialogAction as the cancel button.
                ViewUtils2.setOnClick(
                    btnTrash1,
                    DialogActionHandler(dialog1, activity, activity, pathList, dialogInstance1, 2)
                )
                dialog1.setContentView(dialogBinding1)
                dialog1.show()
            }
        } else {
            MediaUtils.showCustomToast(
                activity,
                activity.getString(R.string.please_select_atleast_one_item_to_delete)
            )
        }
    }
}
