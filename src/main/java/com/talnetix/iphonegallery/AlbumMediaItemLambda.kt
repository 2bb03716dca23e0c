/*
 * Builds a suspending lambda that shows the progress dialog over the given activity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

fun AlbumMediaItemLambda(activity: AlbumMediaItemActivity): suspend () -> Unit = {
    AppDialogs.showProgressDialog(activity)
}
