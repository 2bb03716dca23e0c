/*
 * Shows the progress dialog for the album media activity it was built with.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class AlbumActivityTask(
    private val activity: AlbumMediaItemActivity,
) {
    fun execute() {
        AppDialogs.showProgressDialog(context = activity)
    }
}
