package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation

/**
 * Refreshes the video fragment's activity. [completion] keeps the two-argument form its caller
 * uses; it passes null and it is not used.
 */
class MenuActionNineWork(
    private val fragment: VideoFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        ActivityUtils.refreshActivity(fragment.mActivity)
    }
}
