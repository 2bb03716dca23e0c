/*
 * Deletes the activity's selected media, or shows a toast prompt when nothing is selected. A
 * private "PhotoGallery" preference chooses between moving items to trash, the default when the
 * key is unset, and deleting them directly through GalleryUtils. The trash route then splits by
 * Android version into a URI-based trash request or a confirmation dialog over file paths.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class DeleteSelectedItemsLambda(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun invoke() {
        if (!activity.selectedItems.isEmpty()) {
            val selectedItems = activity.selectedItems
            val sp =
                activity.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
            if (sp.getBoolean("moveToRecyclerView1652", true)) {
                val selectedUris = ArrayList<Uri>(selectedItems.size)
                for (item in selectedItems) {
                    // Every selected item must carry a URI; a null one throws here, before any
                    // item is trashed.
                    selectedUris.add(item.uri!!)
                }
                // On Android 11+ items go by URI to the system trash request on the IO dispatcher,
                // behind a progress dialog.
                if (AppFlags.isAndroid11OrLater()) {
                    AppDialogs.showProgressDialog(activity)
                    // invoke stays suspended until requestTrash returns, and the progress dialog
                    // has already been shown on the caller's context.
                    withContext(Dispatchers.IO) {
                        activity.requestTrash(selectedUris, true) }
                } else {
                    // Before Android 11 this method only collects paths and shows a dialog. Its
                    // cancel and trash buttons pass the paths, the dialog and one shared
                    // SortAndTrashCallback to their handlers.
                    val selectedPaths = ArrayList<String>(selectedItems.size)
                    for (item in selectedItems) {
                        selectedPaths.add(item.path)
                    }
                    val callback = SortAndTrashCallback(activity, 1)
                    val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    dialog.window?.let { ViewHelper.setWindowBackground(0, it) }
                    // Inflated with no parent, so the root's own layout params are dropped and the
                    // window size comes from the setLayout call above.
                    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null, false)
                    val cancelButton = view.findViewById<ConstraintLayout>(R.id.btnCancel)
                    val deleteButton = view.findViewById<ConstraintLayout>(R.id.btnTrash)
                    ViewUtils2.setClickAction(cancelButton, DialogConfirmHandler(callback, selectedPaths,
                        dialog,
                        0))
                    ViewUtils2.setClickAction(deleteButton, DialogActionHandler(dialog, activity, activity,
                        selectedPaths,
                        callback, 0))
                    dialog.setContentView(view)
                    dialog.show()
                }
            } else {
                // With the preference off, the paths go straight to GalleryUtils.deleteItems, and
                // no confirmation dialog is shown here.
                val selectedPaths = ArrayList<String>(selectedItems.size)
                for (item in selectedItems) {
                    selectedPaths.add(item.path)
                }
                GalleryUtils.deleteItems(selectedPaths, activity,
                    AlbumActionHandler(activity, 9))
            }
        } else {
            val message = activity.getString(R.string.please_select_atleast_one_item_to_delete)
            MediaUtils.showToast(activity, message)
        }
    }
}
