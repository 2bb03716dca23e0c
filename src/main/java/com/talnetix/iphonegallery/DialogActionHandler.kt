/*
 * Click handler for several dialogs, where type picks the action and the untyped fields
 * activityRef, activityRef1 and extra are cast to what that action needs. Type 0 exports the
 * selected album items into the trash folder through the item view model. Type 1 reads two
 * positive integers from the edit screen's fields. Type 2 restores a list of recycle-bin entries,
 * and any other type restores a single path; both of these are launched as coroutines. Results
 * reach onCallBack through SuccessCallbackRunner or PathCallbackInvoker, and mismatched runtime
 * types make the casts in invoke throw ClassCastException.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import java.io.File
import java.io.Serializable

class DialogActionHandler : (View) -> Unit {

    private val type: Int
    private val dialog: Dialog
    /**
     * Typed as KeyEvent.Callback so that either an Activity or an EditText fits; each branch of
     * invoke casts it back.
     */
    private val activityRef: KeyEvent.Callback?
    private val activityRef1: KeyEvent.Callback?
    private val extra: Any?
    private val onCallBack: (Any?, Any?) -> Unit

    /**
     * Used for types 0, 2 and any other value. For 0 and 2, extra must be a List of paths;
     * otherwise it must be a String path. onCallBack must take (Boolean, List) or (Boolean,
     * String) to match.
     */
    constructor(
        dialog: Dialog,
        activityRef: BaseActivity?,
        activityRef1: BaseActivity?,
        extra: Serializable?,
        onCallBack: (Any?, Any?) -> Unit,
        type: Int
    ) {
        this.type = type
        this.dialog = dialog
        this.activityRef = activityRef
        this.activityRef1 = activityRef1
        this.extra = extra
        this.onCallBack = onCallBack
    }

    // Width/height input dialog of the edit screen
    constructor(text: EditText?, pdf: EditText?, activity: EditActivity, callback: ActivityActionFunction, dialog: Dialog) {
        // Always type 1; extra holds the activity so the invalid-values toast has a Context.
        type = 1
        activityRef = text
        activityRef1 = pdf
        extra = activity
        // Adapts callback to the shared field type; the two parsed ints arrive as Any.
        onCallBack = { a, b -> callback(a, b) }
        this.dialog = dialog
    }

    override fun invoke(p1: View) {
        when (type) {
            0 -> {
                val selectedItems = AlbumMediaItemActivity.mediaItems
                // Dismissing first closes the dialog even if a later cast throws.
                dialog.dismiss()
                val activity = activityRef as Activity
                val albumMediaItemActivity = activityRef1 as AlbumMediaItemActivity
                @Suppress("UNCHECKED_CAST")
                val selectedItemsAny = extra as List<Any>
                val trashDirectory = File(GalleryUtils.getTrashDirectory(activity))
                if (!trashDirectory.exists()) {
                    trashDirectory.mkdirs()
                }
                val viewModel = albumMediaItemActivity.getItemViewModel()
                // Only items whose path appears in extra are exported, at n*k comparisons for n
                // items and k paths; onComplete is SuccessCallbackRunner type 0.
                viewModel.exportSelected(
                    activity = activity,
                    // extra holds the selected paths; the export takes their album items.
                    selectedList = selectedItems.filter { it.path in selectedItemsAny },
                    destinationPath = GalleryUtils.getTrashDirectory(activity),
                    onLoading = { AlbumMediaItemCallback(albumMediaItemActivity, 7)() },
                    onComplete = SuccessCallbackRunner(
                        @Suppress("UNCHECKED_CAST")
                        onCallBack as (Boolean, List<*>) -> Unit,
                        selectedItemsAny,
                        0
                    )
                )
            }

            1 -> {
                // Set on every click, whether or not the values pass.
                AppOpenManager.setShowingAd(true)
                val text = activityRef as EditText
                val textValue = CoroutineLauncher.textOf(text)
                // An empty field counts as 0 and fails the check below. Non-numeric text or a
                // value beyond Int range also counts as 0.
                val textString = if (textValue.isEmpty()) 0 else textValue.toIntOrNull() ?: 0

                val pdf = activityRef1 as EditText
                val pdfValue = CoroutineLauncher.textOf(pdf)
                // Same rule as the first field: "12" gives 12, while "", "abc" or "-5" all fail
                // the check below.
                val pdfString = if (pdfValue.isEmpty()) 0 else pdfValue.toIntOrNull() ?: 0

                // Both must be at least 1; for example, 800 and 0 shows the toast and leaves the
                // dialog open for another try.
                if (textString > 0 && pdfString > 0) {
                    onCallBack(textString, pdfString)
                    dialog.dismiss()
                } else {
                    val activity = extra as Context
                    val string = activity.getString(R.string.invalid_values)
                    MediaUtils.showToast(activity, string, 0)
                }
            }

            2 -> {
                RecycleBinActivity.DEFAULT_INDEX
                dialog.dismiss()

                val activity = activityRef as Activity
                val recycleBinActivity = activityRef1 as RecycleBinActivity
                @Suppress("UNCHECKED_CAST")
                val selectedItemsAny = extra as List<Any>

                // Created with its parents when missing.
                val restoreDir = File(GalleryUtils.getRestoreDirectory(activity))
                if (!restoreDir.exists()) {
                    restoreDir.mkdirs()
                }

                val viewModel = recycleBinActivity.viewModel
                // The same restore path is passed on as the target name.
                val restorePath = GalleryUtils.getRestoreDirectory(activity)

                // When run, type 3 calls onCallBack(true, selectedItemsAny) directly on the
                // calling thread.
                val onSuccess = SuccessCallbackRunner(
                    @Suppress("UNCHECKED_CAST")
                    onCallBack as (Boolean, List<*>) -> Unit,
                    selectedItemsAny,
                    3
                )
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(viewModel), block = HiddenFolderAction(
                    items = selectedItemsAny,
                    name = restorePath,
                    dialogHelper = viewModel,
                    activity = activity,
                    isHidden = true,
                    onDone = onSuccess
                ))
            }

            else -> {
                val mediaItems = RecycleBinDetailActivity.pendingMediaItems
                dialog.dismiss()

                val activity = activityRef as Activity
                val recycleBinDetailActivity = activityRef1 as RecycleBinDetailActivity
                // Here extra is a single stored path String, not a list.
                val storePath = extra as String

                val restoreDir = File(GalleryUtils.getRestoreDirectory(activity))
                if (!restoreDir.exists()) {
                    restoreDir.mkdirs()
                }

                val viewModel = recycleBinDetailActivity.viewModel
                val restorePath = GalleryUtils.getRestoreDirectory(activity)

                // Wraps onCallBack together with the same stored path.
                val onSuccess = PathCallbackInvoker(
                    @Suppress("UNCHECKED_CAST")
                    onCallBack as (Boolean, String) -> Unit,
                    storePath,
                    0
                )
                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(viewModel), block = PermissionFlowSuspend(
                    path = storePath,
                    name = restorePath,
                    callback = viewModel,
                    activity = activity,
                    enabled = true,
                    onDone = onSuccess
                ))
            }
        }

    }
}
