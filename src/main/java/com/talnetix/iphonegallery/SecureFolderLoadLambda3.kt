/*
 * Suspend callback that, when invoked, shows the shared progress dialog for the given
 * SecureFolderActivity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderLoadLambda3(private val activity: SecureFolderActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        AppDialogs.showProgressDialog(activity)
    }
}
