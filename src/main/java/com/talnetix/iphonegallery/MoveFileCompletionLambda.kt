/*
 * A suspend lambda with one argument that finishes a file move in SecureFolderItemActivity. It
 * closes the shared progress dialog if it is showing, resets the activity's action views and
 * selection, reloads the media list and shows a success toast. create makes a fresh instance for
 * the given completion, and invoke runs that instance to the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

class MoveFileCompletionLambda(
    val activity: SecureFolderItemActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Any?, Any?> {

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return MoveFileCompletionLambda(activity, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?): Any? {
        // The only argument is the caller's continuation; the body never suspends, so the call
        // returns Unit directly.
        return (create(p1 as Continuation<*>) as MoveFileCompletionLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed result, so none of the UI steps below run after an error.
        result.getOrThrow()
        if (AppDialogs.progressDialog != null) {
            val d = AppDialogs.progressDialog!!
            if  (d.isShowing) {
                d.dismiss()
            }
        }

        // Views and the selection are reset before the reload.
        activity.apply {
            toggleViewActions()

            clearSelection()

            loadMediaItems()

            MediaUtils.showCustomToast(
                this@apply,
                getString(R.string.file_moved_successfully)
            )
        }
        return Unit
    }
}
