/*
 * Deletes the media of the selected albums in a fragment, collecting every item's path and uri
 * first. A stored preference picks between the trash route and a direct delete through
 * GalleryUtils. On Android 11 or later the trash route passes uris to the activity on another
 * dispatcher, while on older versions it builds a confirmation dialog that works on paths. With no
 * selection, only a message is shown.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class DeleteSelectedItemsCoroutine(private val owner: AlbumsFragment) {

    suspend operator fun invoke() {
        if (owner.selectedItems.isNotEmpty()) {
            val allFiles = owner.selectedItems.map { it.mediaList }
            val flatFiles = allFiles.flatten()
            val paths = flatFiles.map { it.path }
            // Every media item needs a non-null uri, since one null throws here before any branch
            // is chosen.
            val uriList = flatFiles.map { it.uri!! }
            val activity = owner.mActivity
            val sharedPref = owner.mContext.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
            // A missing key counts as true, so trashing is the default.
            if (sharedPref.getBoolean("moveToRecyclerView1652", true)) {
                if (AppFlags.isAndroid11OrLater())
                {
                    AppDialogs.showProgressDialog(owner.mContext)
                    // withContext suspends until requestTrash returns on the dispatcher held by
                    // DispatcherHolder.
                    withContext(DispatcherHolder.dispatcher) { owner.mActivity.requestTrash(uriList, true) }
                }
                else{
                    // Ask before moving the selected items to the recycle bin
                    val dialogActivity = owner.mActivity
                    val onTrashed = MenuActionLambda(owner, 6) as () -> Unit
                    val onDismiss = SortChangeFunction(owner, 1) as (Any, Any) -> Unit
                    val dialog = Dialog(dialogActivity, R.style.AppCompatAlertDialogStyleBig)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The dialog spans the screen width and wraps its content height.
                    dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    dialog.window?.let { ViewHelper.setWindowBackground(0, it) }
                    val view = LayoutInflater.from(dialogActivity).inflate(R.layout.dialog_delete, null, false)
                    val btnCancel = view.findViewById<ConstraintLayout>(R.id.btnCancel)
                    val btnTrash = view.findViewById<ConstraintLayout>(R.id.btnTrash)
                    // Each button gets its own ArrayList copy of the paths.
                    ViewUtils2.setClickAction(btnCancel!!, DialogConfirmHandler(onDismiss, ArrayList(paths), dialog, 1))
                    ViewUtils2.setClickAction(btnTrash!!, DialogClickHandler(dialog, dialogActivity, owner, ArrayList(paths), onTrashed, onDismiss, 0))
                    dialog.setContentView(view)
                    dialog.show()
                }
            } else {
                GalleryUtils.deleteItems(ArrayList(paths), activity, ViewActionLambda(owner, 4) as (Any?) -> Unit)
            }
        } else {
            CommonHelpers.copyStringResource(owner.mActivity, R.string.please_select_atleast_one_item_to_delete, "getString(...)", owner.mActivity)
        }
    }
}
