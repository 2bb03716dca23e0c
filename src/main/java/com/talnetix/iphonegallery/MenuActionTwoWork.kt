package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation

/**
 * Runs before the video move: dismisses the fragment's folder dialog. [completion] keeps the
 * two-argument form its caller uses; it passes null and it is not used.
 */
class MenuActionTwoWork(
    private val fragment: VideoFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        AppDialogs.dismissDialog(fragment.mActivity)
    }
}
