/*
 * Dispatches one click listener to six behaviours chosen by kind, reading the three captured
 * values as different types in each. Kinds 0, 4 and 5 and the fallback branch move or copy media
 * to a chosen folder, working from the album screen, the pager's current item, the photo fragment
 * and the video fragment. In those branches a move on Android 11 and later only launches a
 * MediaStore write request through the owner's launcher, while older versions start the move
 * directly. A copy runs its task with false and then the owner's copy-complete step inside the
 * view model's scope. Kind 1 hands a chosen view type to a callback, kind 2 closes a dialog and
 * starts loading, and kind 3 selects an image filter and renders it.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.content.IntentSender
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.viewModelScope
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.ImageFilter
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The meaning of capturedFirst, capturedSecond and capturedThird depends on kind; pairing a kind
 * with the wrong captured values fails at the first cast with ClassCastException.
 */
class ViewClickHandler(
    private val capturedFirst: Any,
    private val capturedSecond: Any,
    private val capturedThird: Any,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Kinds 0 to 5 are matched explicitly; every other value, for example 6 or -1, falls to
        // the video fragment branch.
        when (kind) {
            0 -> {
                // Kind 0 expects (AlbumMediaItemActivity, isFrom text, Context) and works on the
                // activity's whole selection.
                val activity = capturedFirst as AlbumMediaItemActivity
                val isFrom = capturedSecond as String
                val context = capturedThird as Context

                // A null pendingAction means no destination folder was picked, which leads to the
                // please-select-a-folder toast further down.
                if (activity.pendingAction != null) {
                    // Only the exact text "copyTo" selects a copy; any other value, including an
                    // empty string, is treated as a move.
                    val isMove = isFrom != "copyTo"
                    val selectedItems = activity.selectedItems

                    if (isMove) {
                        // Handle Move
                        if (selectedItems.isNotEmpty()) {
                            val selectedPaths = selectedItems.map { it.path }

                            // On Android 11 and later nothing is moved here. Only the system
                            // write-access prompt is launched, and the outcome is delivered
                            // through activityLauncher.
                            if (AppFlags.isAndroid11OrLater()) {
                                // Android 11+: ask the user for write access to the selected items
                                val uris = ArrayList<Uri>()
                                // Items without a uri are skipped without notice: with 3 selected
                                // and one null uri, the write request covers 2, and the toast
                                // appears only when none has a uri.
                                for (item in selectedItems) {
                                    item.uri?.let { uris.add(it) }
                                }
                                if (uris.isNotEmpty()) {
                                    // MediaStore.createWriteRequest exists from API 30, which is
                                    // why it sits only inside the Android 11 check.
                                    val writeRequest = MediaStore.createWriteRequest(activity.contentResolver, uris)
                                    try {
                                        val intentSenderRequest =
                                            IntentSenderRequest.Builder(writeRequest.intentSender).build()
                                        // If activityLauncher is null the click ends here with no
                                        // prompt and no message.
                                        activity.activityLauncher?.launch(intentSenderRequest)
                                    } catch (e: IntentSender.SendIntentException) {
                                        // A failed send is only logged; the user sees nothing and
                                        // the selection is kept.
                                        e.printStackTrace()
                                    }
                                } else {
                                    MediaUtils.showCustomToast(activity, "No valid URIs found")
                                }
                            } else {
                                // Handle non-Android 11+ (fallback logic)
                                val pendingAction = activity.pendingAction!!

                                // Before Android 11 the move goes straight through the view model,
                                // with pendingAction as the destination folder: the same task the
                                // write-access result runs on Android 11 and later.
                                val viewModel = activity.getItemViewModel()
                                // The trailing true, against false in the copy branch below, marks
                                // this task as a move; AlbumMediaItemCallback kinds 9 and 10 are
                                // its two hooks.
                                CoroutineLauncher.launch(CoroutineLauncher.scopeOf(viewModel)) {
                                    MediaCopyTask(
                                        activity, viewModel, pendingAction, selectedItems,
                                        { AlbumMediaItemCallback(activity, 9)() },
                                        { AlbumMediaItemCallback(activity, 10)() },
                                        true
                                    ).execute()
                                }
                            }

                        } else {
                            MediaUtils.showCustomToast(activity, "No items selected")
                        }
                    } else {
                        // Handle Copy
                        if (selectedItems.isNotEmpty()) {
                            val selectedPaths = selectedItems.map { it.path }

                            // The copy is tied to the view model's lifetime, and pendingAction is
                            // read again inside the coroutine rather than taken from the null
                            // check above.
                            activity.getItemViewModel().viewModelScope.launch {
                                // The originals are kept; the copied message follows the copy.
                                MediaCopyTask(
                                    activity, activity.getItemViewModel(), activity.pendingAction!!, selectedItems,
                                    { AppDialogs.showProgressDialog(activity) }, {}, false
                                ).execute()
                                // Runs only after execute returns, so the completion step follows
                                // the whole task.
                                CopyCompleteCoroutine(activity)()
                            }

                        } else {
                            MediaUtils.showCustomToast(activity, "No items selected")
                        }
                    }
                } else {
                    MediaUtils.showCustomToast(
                        activity,
                        context.getString(R.string.please_select_a_folder)
                    )
                }
            }
            1 -> {
                // Kind 1 expects (view-type callback, ObjectRef holding the chosen type, Dialog).
                val onViewChanged = capturedFirst as (String?) -> Unit
                val viewTypeCopy = capturedSecond as Ref.ObjectRef<String?>
                val dialog = capturedThird as Dialog

                // The ref is read at click time, so the last choice made in the dialog is passed,
                // and null if none was set.
                onViewChanged(viewTypeCopy.element) // Call the callback with the chosen view type
                // The callback runs before the dialog closes.
                dialog.dismiss()
            }
            2 -> {
                // Kind 2 expects (Dialog, loading callback, IntRef holding the selected index).
                val dialog = capturedFirst as Dialog
                val onLoading = capturedSecond as (Int) -> Unit
                val selectedIndex = capturedThird as Ref.IntRef

                // The AppOpenManager flag is set before the dialog closes and before onLoading
                // runs.
                AppOpenManager.setShowingAd(true)
                dialog.dismiss()
                // The index is read from the IntRef at click time, so it reflects the latest
                // selection in the dialog.
                onLoading(selectedIndex.element)
            }
            3 -> {
                // Kind 3 expects (GalleryAdapter, the tapped ImageFilter, EditorBindingHolder).
                val albumListAdapter = capturedFirst as GalleryAdapter
                val data = capturedSecond as ImageFilter
                val listener = capturedThird as EditorBindingHolder
                // Every entry is cast to ImageFilter and cleared before the tapped one is set, so
                // exactly one filter ends up selected.
                albumListAdapter.differ.currentList.forEach { (it as ImageFilter).isSelected = false }
                data.isSelected = true
                // The flags change on the same objects inside the current list, so the differ
                // would see no difference; a full rebind is used to redraw the selection.
                albumListAdapter.notifyDataSetChanged()

                val activity = listener.activity

                // Apply the filter and update the edited bitmap

                val gpuImage = activity.gpuImage
                // The filter is applied to the activity's shared gpuImage, so it replaces whatever
                // filter was set before.
                gpuImage.setFilter(data.filter)

                // The filtered bitmap is rendered synchronously on the thread handling the click.
                val newBitmap = gpuImage.getBitmapWithFilterApplied()
                // Setting LiveData.value requires the main thread, which the click callback runs
                // on.
                activity.editedBitmapLiveData.value = newBitmap
            }
            4 -> {
                // Kind 4 expects (MediaViewPagerActivity, isFrom text, Context) and acts only on
                // the pager's current item.
                val activity = capturedFirst as MediaViewPagerActivity
                val isFrom = capturedSecond as String
                val context = capturedThird as Context
                val user = activity.currentItem

                // With no current item the click does nothing and shows no message.
                if (user != null) {
                    if (activity.targetFolder != null) {
                        // As in kind 0, only the exact text "copyTo" is a copy and any other value
                        // is a move.
                        if (isFrom != "copyTo") {
                            val pendingAction = activity.targetFolder!!
                            if (AppFlags.isAndroid11OrLater()) {
                                // Android 11+: ask the user for write access to the item
                                val uri = user.uri!!
                                val writeRequest =
                                    MediaStore.createWriteRequest(activity.contentResolver, listOf(uri))
                                try {
                                    val intentSenderRequest =
                                        IntentSenderRequest.Builder(writeRequest.intentSender).build()
                                    // The outcome of the prompt arrives through activityLauncher;
                                    // a null launcher leaves the click without effect.
                                    activity.activityLauncher?.launch(intentSenderRequest)
                                } catch (e: IntentSender.SendIntentException) {
                                    e.printStackTrace()
                                }
                            } else {
                                // Handle move action
                                val folderPath = user.path
                                val fileName = "$pendingAction/${user.name}"

                                // currentItem is read again here, so the move uses the item
                                // current at this point.
                                activity.currentItem?.let {
                                    // The same pager hooks the write-access result runs.
                                    activity.viewModel.moveItems(
                                        activity, it.path, activity.targetFolder!!,
                                        { MediaViewPagerTask(activity, 0)() },
                                        { SwitchedFunction0(2, it, activity)() }
                                    )
                                }
                            }

                        } else {
                            // Handle the copyTo action
                            val item = user.path
                            // The item path is captured before the launch, while targetFolder is
                            // read again inside the coroutine.
                            activity.viewModel.viewModelScope.launch {
                                // The original is kept; the copied message follows the copy.
                                // MoveFilesAction runs this hook again on its IO thread, so the
                                // dialog is shown through the main thread.
                                LoadMediaCoroutine(
                                    { activity.runOnUiThread { AppDialogs.showProgressDialog(activity) } }, item, activity.targetFolder!!,
                                    activity.viewModel, activity, false, { CopyDoneHandler(activity).Handle() }
                                )(this)
                            }
                        }
                    } else {
                        // Reached only when there is a current item but no target folder.
                        MediaUtils.showCustomToast(
                            activity,
                            context.getString(R.string.please_select_a_folder)
                        ) }
                }
            } 5 -> {
                // Kind 5 expects (PhotoGalleryFragment, isFrom text, Context); the fragment's
                // actionType acts as the destination folder.
                val fragment = capturedFirst as PhotoGalleryFragment
                val isFrom = capturedSecond as String
                val context = capturedThird as Context
                val targetFolder = fragment.actionType
                // Only the exact text "copyTo" is a copy; any other value is a move.
                val isCopy = isFrom == "copyTo"
                val selectedItems = fragment.selectedItems

                if (targetFolder != null) {
                    if (!isCopy) {
                        // Handle Move
                        val selectedPaths = selectedItems.map { it.path }
                        if (AppFlags.isAndroid11OrLater()) {
                            val activity = fragment.mActivity
                            // Every selected item must have a uri, since the !! throws on the
                            // first one without it.
                            val uris = selectedItems.map { it.uri!! }
                            val writeRequest = MediaStore.createWriteRequest(activity.contentResolver, uris)
                            try {
                                val intentSenderRequest =
                                    IntentSenderRequest.Builder(writeRequest.intentSender).build()
                                // If writeRequestLauncher is null the click does nothing.
                                fragment.writeRequestLauncher?.launch(intentSenderRequest)
                            } catch (e: IntentSender.SendIntentException) {
                                e.printStackTrace()
                            }
                        } else {
                            // The same move the write-access result runs on Android 11 and later.
                            CoroutineLauncher.launch(
                                CoroutineLauncher.viewModelScope(fragment.photosViewModel),
                                block = SuspendTaskRunner(
                                    fragment.mActivity, fragment.photosViewModel, fragment.actionType!!, selectedItems,
                                    null, ProxyCallback(fragment, 6), ProxyCallback(fragment, 7), true
                                )
                            )
                        }
                    } else {
                        val selectedPaths = selectedItems.map { it.path }
                        // Handle Copy
                        fragment.photosViewModel.viewModelScope.launch {
                            // The originals are kept; the copied message follows the copy.
                            SuspendTaskRunner(
                                fragment.mActivity, fragment.photosViewModel, fragment.actionType!!, selectedItems,
                                null, { AppDialogs.showProgressDialog(fragment.mActivity) }, {}, false
                            )(this)
                            // Runs after the runner returns within the same coroutine, so the
                            // completion step follows the copy.
                            FileCopyCompleteLambda(fragment)()
                        }
                    }
                } else {
                    // Show toast if folder is not selected
                    MediaUtils.showCustomToast(fragment.mActivity, context.getString(R.string.please_select_a_folder))
                }
            } else -> {
                // The fallback branch expects (VideoFragment, isFrom text, Context) and is reached
                // by any kind outside 0 to 5.
                val vp = capturedFirst as VideoFragment
                val isFrom = capturedSecond as String
                val context = capturedThird as Context
                val currentAction = vp.currentAction
                // Only the exact text "copyTo" is a copy; every other value is a move.
                val isisMove = isFrom != "copyTo"
                val selectedItems = vp.selectedItems

                if (currentAction != null) {
                    if (isisMove) {
                        val selectedPaths = selectedItems.map { it.path }
                        if (AppFlags.isAndroid11OrLater()) {
                            // Handle Android 11+
                            val activity = vp.mActivity
                            // Every selected item must have a uri, since the !! throws on the
                            // first one without it.
                            val selectedUris = selectedItems.map { it.uri!! }
                            val pendingIntent = MediaStore.createWriteRequest(
                                activity.contentResolver, selectedUris
                            )
                            try {
                                val intentSenderRequest = IntentSenderRequest.Builder(
                                    pendingIntent.intentSender
                                ).build()
                                (vp.resultLauncher as ActivityResultLauncher<Any>?)?.launch(intentSenderRequest)
                            } catch (e: IntentSender.SendIntentException) {
                                e.printStackTrace()
                            }
                        } else {
                            // Handle non-Android 11+ (manual move): the same move the write-access
                            // result runs on Android 11 and later.
                            CoroutineLauncher.launch(CoroutineLauncher.viewModelScope(vp.viewModel)) {
                                // run is called inside the launched coroutine with true marking a
                                // move; MenuItemClickAction kinds 2 and 3 are its two hooks.
                                MediaMoveCoroutine(
                                    vp.mActivity, vp.viewModel, vp.currentAction!!, selectedItems,
                                    MenuItemClickAction(vp, 2), MenuItemClickAction(vp, 3), true
                                ).run()
                            }
                        }
                    } else {
                        val selectedPaths = selectedItems.map { it.path }

                        vp.viewModel.viewModelScope.launch {
                            // The originals are kept; the copied message follows the copy.
                            MediaMoveCoroutine(
                                vp.mActivity, vp.viewModel, vp.currentAction!!, selectedItems,
                                { AppDialogs.showProgressDialog(vp.mActivity) }, {}, false
                            ).run()
                            // Called after run returns, so the copy-complete step follows the copy
                            // task in the same coroutine.
                            copySuccessCoroutine(vp)
                        }
                    }
                } else {
                    // Shown when the video fragment has no current destination folder.
                    MediaUtils.showCustomToast(
                        vp.mActivity,
                        context.getString(R.string.please_select_a_folder)
                    )
                }
            }
        }
    }
}
