/*
 * Wraps showing the shared progress dialog over the pager activity as a suspend call.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class ClearDialogWork(
    private val activity: MediaViewPagerActivity,
) {
    suspend operator fun invoke() {
        AppDialogs.showProgressDialog(activity)
    }
}
