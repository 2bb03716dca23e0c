package com.talnetix.iphonegallery

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Completion listener for the in-app review request, keyed by [kind]. Kind 7 is the request
 * MainActivity makes on creation: once it succeeds, the review flow is launched over [activity]
 * with the ReviewInfo it returned. A failed request launches nothing.
 */
class NativeAdLoadedListener(
    private val kind: Int,
    private val reviewManager: ReviewManager,
    private val activity: Activity,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (kind != 7) return
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result)
        }
    }
}
