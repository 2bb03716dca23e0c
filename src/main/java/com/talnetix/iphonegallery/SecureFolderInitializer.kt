/*
 * Shows the progress dialog over the secure folder activity and does nothing more.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

internal class SecureFolderInitializer(private val activity: SecureFolderActivity) {
    suspend fun initialize() {
        val ctx = this.activity
        AppDialogs.showProgressDialog(ctx)
    }
}
