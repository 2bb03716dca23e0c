package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation

/**
 * Shows the progress dialog on the video fragment's activity. [completion] keeps the two-argument
 * form its caller uses; it passes null and it is not used.
 */
class MenuActionFourWork(
    private val fragment: VideoFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        AppDialogs.showProgressDialog(fragment.mActivity)
    }
}
