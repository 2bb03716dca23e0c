/*
 * Shows the progress dialog for the given SecureFolderActivity from a suspending context.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

suspend fun SecureFolderSuspendLambda(secureFolderSuspendLambda: SecureFolderActivity) {
    AppDialogs.showProgressDialog(secureFolderSuspendLambda)
}
