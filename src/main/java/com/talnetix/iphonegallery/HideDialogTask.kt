/*
 * Shows the shared progress dialog over the given media viewer activity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class HideDialogTask(private val activity: MediaViewPagerActivity) {

    fun Run(){
        AppDialogs.showProgressDialog(this.activity)
    }
}
