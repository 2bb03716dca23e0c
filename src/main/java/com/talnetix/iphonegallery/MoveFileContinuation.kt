package com.talnetix.iphonegallery

import android.widget.Toast

suspend fun PhotoGalleryFragment.moveFileContinuation() {

    val work = FavoriteRemovalLambda(this, null)
    // The Job is discarded, so the dialog and toast below do not wait for favorite removal.
    CoroutineLauncher.launch(CoroutineScopes.scopeOf(AppDispatchers.work),
        null,
        null,
        WorkRunnerLambda(work, null),
        3)
    // Dismisses only when the dialog exists and is showing.
    if (AppDialogs.progressDialog?.isShowing == true) AppDialogs.progressDialog?.dismiss()
    toggleActionView()
    clearSelection()
    Toast.makeText(
        mActivity,
        mActivity.getString(R.string.file_moved_successfully),
        Toast.LENGTH_SHORT
    ).show()

}
