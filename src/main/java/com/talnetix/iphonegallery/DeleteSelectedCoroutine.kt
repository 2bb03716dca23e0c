/*
 * A one-argument suspend lambda that deletes the selected items of a PhotoGalleryFragment,
 * choosing the route at run time. An empty selection only shows a message. When the
 * "moveToRecyclerView1652" preference is on, Android 11 and later send the item URIs to
 * MediaTrashRequest on the IO context and may suspend, while older versions open a delete dialog
 * whose buttons take over. When the preference is off, the paths go straight to
 * GalleryUtils.deleteItems. label records whether a resume is expected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class DeleteSelectedCoroutine(
    private val owner: PhotoGalleryFragment,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Any?, Any?> {

    /**
     * The value 0 means the first run and 1 means waiting on the trash request; any other value
     * makes a resume fail.
     */
    var label = 0

    /**
     * Each call gets a new instance bound to the same owner, so every run starts with its own
     * label at 0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        DeleteSelectedCoroutine(owner, completion as Continuation<Any?>)

    /**
     * Starts a fresh copy with a Unit result and returns either Unit or COROUTINE_SUSPENDED to the
     * caller.
     */
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as DeleteSelectedCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // A failure handed in at start is rethrown before anything is deleted.
                result.getOrThrow()
                // Delete selected items
                if (owner.selectedItems.isNotEmpty()) {
                    // This list is used only by the direct-delete branch; the dialog branch builds
                    // its own copy.
                    val filePaths = ArrayList(owner.selectedItems.map { it.path })
                    val activity = owner.mActivity
                    val context = owner.mContext
                    val sharedPref = context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                    // The default is true, so a missing key sends items down the recycle-bin
                    // route.
                    if (sharedPref.getBoolean("moveToRecyclerView1652", true)) {
                        // Move items to the recycle bin
                        val uris = owner.selectedItems.map { it.uri!! }
                        if (AppFlags.isAndroid11OrLater()) {
                            AppDialogs.showProgressDialog(owner.mContext)
                            val trashActivity = owner.mActivity
                            // The label is set before starting so that a later resume lands in
                            // branch 1 instead of running the deletion again.
                            label = 1
                            // The block runs directly on this continuation. If it suspends, the
                            // same marker is passed up and the method is called again with label
                            // 1; otherwise control falls through to return Unit.
                            if ((suspend { kotlinx.coroutines.withContext(
                                    DispatcherKeys.IO,
                                    MediaTrashRequest(trashActivity, uris, true, null)
                                ) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            val filePaths = ArrayList(owner.selectedItems.map { it.path })
                            val dialogActivity = owner.mActivity
                            val releaseSelectionMode = ProxyCallback(owner, 10)
                            val loadGalleryAfterDeletion = TrashedToastLambda(owner)
                            // The dialog is shown and the method returns Unit at once, without
                            // waiting for a button press.
                            val deleteDialog = Dialog(dialogActivity, R.style.AppCompatAlertDialogStyleBig)
                            deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            deleteDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            deleteDialog.window?.let { ViewHelper.setWindowBackground(Color.TRANSPARENT, it) }
                            val view = LayoutInflater.from(dialogActivity).inflate(R.layout.dialog_delete, null, false)
                            val btnCancel = view.findViewById<ConstraintLayout>(R.id.btnCancel)
                            val btnDelete = view.findViewById<ConstraintLayout>(R.id.btnTrash)
                            // Both button handlers get the same dialog and path list built above.
                            ViewUtils2.setOnClick(btnCancel, DialogConfirmHandler(loadGalleryAfterDeletion, filePaths, deleteDialog, 2))
                            ViewUtils2.setOnClick(btnDelete, DialogClickHandler(deleteDialog, dialogActivity, owner, filePaths, releaseSelectionMode, loadGalleryAfterDeletion as (Any, Any) -> Unit, 1))
                            deleteDialog.setContentView(view)
                            deleteDialog.show()
                        }
                    } else {
                        // With the preference off there is no dialog and no trash step.
                        GalleryUtils.deleteItems(filePaths, activity, ItemActionListener(owner, 9))
                    }
                } else {
                    val activity = owner.mActivity
                    // This only shows a message; nothing is deleted and no suspension happens.
                    CommonHelpers.copyStringResource(
                        owner.mActivity,
                        R.string.please_select_atleast_one_item_to_delete,
                        "getString(...)",
                        activity
                    )
                }
            }
            // This is reached after the trash request resumes. It rethrows the request's failure,
            // or else finishes with Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
