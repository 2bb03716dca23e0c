package com.talnetix.iphonegallery

/**
 * Closes the progress dialog shown on [owner]'s activity. [completion] keeps the two-argument form
 * the caller uses; it passes null and it is not used.
 */
class DismissDialogLambda2(
    private val owner: PhotoGalleryFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        AppDialogs.dismissDialog(owner.mActivity)
    }
}
