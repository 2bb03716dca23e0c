package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

/**
 * Hooks of the secure folder's hide (a move into the hidden folder): kind 0 runs before the move
 * (also from the move's IO thread) and shows the progress dialog on the UI thread; any other kind runs after it and finishes the hide
 * (hideFilesCompletion2) on the UI thread.
 */
class HideMediaCallback(private val activity: SecureFolderActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.runOnUiThread { AppDialogs.showProgressDialog(activity) }
            else -> activity.runOnUiThread { hideFilesCompletion2(activity) }
        }
    }
}
