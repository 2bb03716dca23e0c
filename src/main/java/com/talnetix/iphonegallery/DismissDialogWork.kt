/*
 * Shows the shared progress dialog over the given pager activity when invoked as a suspend call.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class DismissDialogWork(
    private val activity: MediaViewPagerActivity,
) {
    suspend operator fun invoke() {
        AppDialogs.showProgressDialog(activity)
    }
}
