/*
 * Suspending entry point that shows the progress dialog over the secure folder screen.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderCoroutine(val activity: SecureFolderActivity) {
    suspend operator fun invoke() = run {
        AppDialogs.showProgressDialog(activity)
    }
}
