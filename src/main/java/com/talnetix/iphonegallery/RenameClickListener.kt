/*
 * Applies the rename typed into the rename dialog when Ok is clicked. On Android 11 and later it
 * updates the MediaStore row for mediaId. Before that it renames the file on disk and asks the
 * media scanner to index the new path. Both paths need a non-empty title and extension, and both
 * call callback with the new file name once the change is made.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import java.io.File

internal class RenameClickListener(
    val activity: Activity,
    val titleInput: EditText,
    val extensionInput: EditText,
    val path: String,
    val mediaId: Long,
    val callback: (String) -> Unit,
    val dialog: Dialog,
    val hostActivity: Activity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The keyboard is hidden through the title field's window token, and only when the input
        // method reports active.
        if (isKeyboardActive(activity)) {
            hideKeyboard(activity, titleInput)
        }

        AppOpenManager.setShowingAd(true)


        val currentFileTitle = titleInput.text.toString()
        val extension = extensionInput.text.toString()

        if (AppFlags.isAndroid11OrLater()) {
            val file = File(path)

            // An empty title or extension returns with the dialog still open, so the user can
            // correct it.
            if (!currentFileTitle.isNotEmpty() || !extension.isNotEmpty()) {
                return
            }

            // For example, "IMG_01" and "png" give "IMG_01.png".
            val newFileName = "$currentFileTitle.$extension"

            // If the file is gone from disk, the dialog closes with no update and no callback.
            if (newFileName.isEmpty() || !file.exists()) {
                dialog.dismiss()
                return
            }

            val mediaType = path.getMediaType()
            // Only MediaType.VIDEO uses the video collection. Every other type addresses the
            // images collection, with mediaId 42 giving a URI ending in images/media/42.
            val contentUri = when (mediaType) {
                MediaType.VIDEO -> Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    mediaId.toString()
                )
                else -> Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    mediaId.toString()
                )
            }

            contentUri.toString()

            // The row is marked pending first. The second update writes the new name and clears
            // pending together, matching by URI alone.
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            hostActivity.contentResolver.update(contentUri, contentValues, null, null)
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            hostActivity.contentResolver.update(contentUri, contentValues, null, null)
            callback.invoke(newFileName)

            dialog.dismiss()
        } else {
            val file = File(path)

            if (!currentFileTitle.isNotEmpty() || !extension.isNotEmpty()) {
                return
            }

            val newFileName = "$currentFileTitle.$extension"

            // Unlike the Android 11 branch, a missing file returns here with the dialog left open.
            if (newFileName.isEmpty() || !file.exists()) {
                return
            }

            // The file stays in the same directory; only its name changes.
            val newFile = File(file.parentFile, newFileName)

            if (file.renameTo(newFile)) {

                val mediaType = path.getMediaType()
                when (mediaType) {
                    MediaType.IMAGE -> MediaScannerConnection.scanFile(
                        hostActivity,
                        arrayOf(newFile.toString()),
                        arrayOf("image/*"),
                        null
                    )
                    MediaType.VIDEO -> MediaScannerConnection.scanFile(
                        hostActivity,
                        arrayOf(newFile.toString()), arrayOf("video/*"), null
                    )
                    MediaType.GIF -> MediaScannerConnection.scanFile(
                        hostActivity,
                        arrayOf(newFile.toString()), arrayOf("image/gif"), null
                    )
                    MediaType.SVG -> MediaScannerConnection.scanFile(
                        hostActivity,
                        arrayOf(newFile.toString()), arrayOf("image/svg+xml"), null
                    )
                    MediaType.UNKNOWN -> MediaScannerConnection.scanFile(
                        hostActivity,
                        arrayOf(newFile.toString()), arrayOf("image/*"), null
                    )
                }
                // callback runs only when renameTo returned true.
                callback.invoke(newFileName)
            }

            // The dialog closes whether or not the rename succeeded.
            dialog.dismiss()

        }
    }
}
