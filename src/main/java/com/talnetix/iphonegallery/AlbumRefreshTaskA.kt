/*
 * Shows the shared app progress dialog over the album activity and returns.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class AlbumRefreshTaskA(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun run() {
        AppDialogs.showProgressDialog(activity)
    }
}
