/*
 * Serves two separate callbacks for AlbumMediaItemActivity. As an ActionListener, it takes an
 * activity result; when that result is RESULT_OK and AppFlags.isAndroid11OrLater() holds, it
 * launches a MediaCopyTask over the activity's selected items, with pendingAction as the
 * destination. As an OnCompleteListener, it receives a review-info request; when that succeeded
 * with a non-null result, it stores the result on the activity and starts the in-app review flow.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class ReviewFlowResultHandler(
    private val activity: AlbumMediaItemActivity
) : ActionListener, OnCompleteListener<ReviewInfo> {

    override fun accept(result: ActivityResult) {
        AlbumMediaItemActivity.mediaItems
        if (result.resultCode == Activity.RESULT_OK && AppFlags.isAndroid11OrLater()) {

            val viewModel = activity.getItemViewModel()
            // pendingAction must be set before the result arrives, or !! throws.
            val destinationPath = activity.pendingAction!!
            val onLoading = AlbumMediaItemCallback(activity, 9)
            val onComplete = AlbumMediaItemCallback(activity, 10)
            val copyTask = MediaCopyTask(
                activity,
                viewModel,
                destinationPath,
                activity.selectedItems,
                { onLoading() },
                { onComplete() },
                true
            )
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(viewModel), block = { copyTask.execute() })
        }


    }

    override fun onComplete(task: Task<ReviewInfo?>) {
        AlbumMediaItemActivity.mediaItems
        if (task.isSuccessful) {
            activity.reviewInfo = task.result
            if (activity.reviewInfo != null) {
                // Launch the in-app review flow
                val flow = activity.reviewManager!!.launchReviewFlow(activity, activity.reviewInfo!!)
                flow.addOnCompleteListener(TaskCompleteListener(3))
            }
        }

    }
}
