/*
 * Handles the items of the overflow popup built by MediaViewClickListener, and each branch
 * dismisses the popup first. Type 0 shows the set-as dialog with a type-3 MediaViewClickListener
 * as its callback, and type 1 hands activity.filePath to enqueueMediaWork. Any other type starts a
 * rename: it resolves the path and media id from activity.uriData and builds a MediaStore content
 * URI for that id by media type. On Android 11 and later it then requests write access; on earlier
 * versions it opens the rename dialog with a type-0 RenameCallback.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.PopupWindow
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

class PopupMenuClickListener(
    private val popUpMenu: PopupWindow,
    private val activity: MediaViewFromIntentActivity,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The cast runs before the popup is dismissed, so a non-View argument throws and leaves
        // the popup open.
        val v = p1 as View
        when (type) {
            0 -> {
                popUpMenu.dismiss()
                AppDialogs.showSetAsDialog(activity, MediaViewClickListener(activity, 3))
            }

            1 -> {
                popUpMenu.dismiss()
                activity.enqueueMediaWork(activity.filePath)
            }

            else -> {
                popUpMenu.dismiss()
                val filePath: String =
                    MediaUtils.getFilePath(activity, activity.uriData) ?: ""
                // A missing id becomes 0, so the built URI ends in "/0".
                val mediaName = MediaUtils.getMediaId(activity, activity.uriData)?.toLong() ?: 0L
                // The pre-rename path is captured here so that RenameCallback can sync favourites
                // against the old location.
                val callback: (String) -> Unit = RenameCallback(activity,
                    filePath, 0)
                // Both flags are set before the version check, so they are set on either path.
                AppFlags.isFileRequestPending = true
                AppOpenManager.setShowingAd(true)
                val mediaType = WindowHelper.getMediaType(filePath)
                val uris:  List<Uri>
                when (mediaType) {
                    MediaType.IMAGE -> {
                        uris = listOf(
                            Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                mediaName.toString()
                            )
                        )
                    }

                    MediaType.VIDEO -> {
                        uris = listOf(
                            Uri.withAppendedPath(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                mediaName.toString()
                            )
                        )
                    }

                    MediaType.GIF -> {
                        uris = listOf(
                            Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                mediaName.toString()
                            )
                        )
                    }

                    MediaType.SVG -> {
                        uris = listOf(
                            Uri.withAppendedPath(
                                MediaStore.Files.getContentUri("external"),
                                mediaName.toString()
                            )
                        )
                    }

                    MediaType.UNKNOWN -> {
                        uris = listOf(
                            Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                mediaName.toString()
                            )
                        )
                    }
                }
                if (AppFlags.isAndroid11OrLater()) {
                    // Ask the user for write access first; the result comes back with request code 2003.
                    val pendingIntent = MediaStore.createWriteRequest(
                        activity.contentResolver,
                        uris
                    )
                    activity.startIntentSenderForResult(
                        pendingIntent.intentSender,
                        2003,
                        null as Intent?,
                        0,
                        0,
                        0,
                        null as Bundle?
                    )
                } else {
                    // Below Android 11 no write request is made; the dialog opens directly with
                    // the callback built above.
                    activity.showRenameDialog(activity, filePath, mediaName, callback)
                }
            }
        }
    }
}
