package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

/**
 * Hooks of the secure folder's hide (a move into the hidden folder): kind 0 runs before the move
 * and shows the progress dialog; any other kind runs after it and finishes the hide
 * (hideFilesCompletion2) on the UI thread.
 */
class HideMediaCallback(private val activity: SecureFolderActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> AppDialogs.showProgressDialog(activity)
            else -> activity.runOnUiThread { hideFilesCompletion2(activity) }
        }
    }
}
