package com.talnetix.iphonegallery

/**
 * Runs after [owner]'s selected items were moved or copied: closes the progress dialog, clears the
 * selection and reloads the photos. [completion] is unused; the caller passes null.
 */
class MoveFileContinuation(
    private val owner: PhotoGalleryFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        AppDialogs.dismissDialog(owner.mActivity)
        owner.clearSelection()
        owner.checkPermissionsAndLoad()
    }
}
