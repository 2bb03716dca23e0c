/*
 * Handles a button click in the rename dialog, chosen by actionId. Action 0 reads the base name
 * and extension from the dialog's two fields, rejects empty or illegal input, and builds a
 * destination path in the source's parent folder. On Android 11 or later it renames the MediaStore
 * entry for dialog.itemId. On older versions it renames the file on disk, and if that fails it
 * copies the file and then deletes the original. Success calls dialog.callback and dismisses the
 * dialog, and failures show a toast. Any other actionId only clears the ad flag and dismisses.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class RenameDialogClickListener(
    private val dialog: RenameItemDialog,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity: Activity = dialog.activity
        when (actionId) {
            0 -> {
                if (isKeyboardActive(activity)) {
                    hideKeyboard(activity, dialog.titleEditText)
                }
                AppFlags.fileActionStarted = true
                AppOpenManager.setShowingAd(true)
                var newName = CoroutineLauncher.textOf(dialog.titleEditText)
                val extension = CoroutineLauncher.textOf(dialog.extensionEditText)
                // These characters are rejected in both the base name and the extension.
                val invalidCharacters = charArrayOf('/', '\n', '\r', '\t', '\u0000', '`', '?', '*', '\\', '<', '>', '|', '\"', ':')
                when {
                    newName.isEmpty() -> showToast(activity, activity.getString(R.string.empty_name))
                    // The same list is checked against both fields, so a bad character in either
                    // one rejects the whole rename.
                    newName.any { invalidCharacters.contains(it) } || extension.any { invalidCharacters.contains(it) } -> showToast(activity, activity.getString(R.string.invalid_name))

                    else -> {
                        val paths = ArrayList<String>()
                        val source = dialog.oldPath
                        paths.add(source)
                        if (extension.isNotEmpty()) {
                            // The extension is joined with a dot, so a name of "trip" with an
                            // extension of "jpg" becomes "trip.jpg".
                            newName = "$newName.$extension"
                        }
                        // The source is checked before any path work, so a file that has already
                        // been moved or deleted stops here with its path shown in the toast.
                        if (!File(source).exists()) {
                            showToast(activity, activity.getString(R.string.source_file_doesnt_exist).plus(source))
                            return
                        }
                        val destination = WindowHelper.getParentPath(source) + '/' + newName
                        // An exact match means nothing would change, so it is reported as a taken
                        // name rather than treated as a rename.
                        if (source == destination) {
                            showToast(activity, activity.getString(R.string.name_taken))
                            return
                        }
                        // A name differing only in case is still allowed
                        if (source.equals(destination, ignoreCase = true) || !File(destination).exists()) {
                            paths.add(destination)
                            val targetFile = File(source)

                            // The rename only goes ahead when the extension field is non-empty.
                            if (newName.isNotEmpty() && extension.isNotEmpty()) {

                                // Rename the file
                                if (AppFlags.isAndroid11OrLater()) {
                                    if (newName.isNotEmpty() && targetFile.exists()) {
                                        val mediaType = source.getMediaType()
                                        // Only VIDEO maps to the video collection. Every other
                                        // type, including UNKNOWN, uses the images collection, and
                                        // each URI is built from dialog.itemId rather than from
                                        // the file path.
                                        val targetUri = when (mediaType) {
                                            MediaType.IMAGE -> Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dialog.itemId.toString())
                                            MediaType.VIDEO -> Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, dialog.itemId.toString())
                                            MediaType.SVG -> Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dialog.itemId.toString())
                                            MediaType.GIF -> Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dialog.itemId.toString())
                                            MediaType.UNKNOWN -> Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dialog.itemId.toString())
                                        }
                                        val values = ContentValues()
                                        // The row is first marked pending and then renamed with
                                        // pending cleared in the second update, so the new display
                                        // name is published together with the end of the pending
                                        // state.
                                        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                                        activity.contentResolver.update(targetUri, values, null, null)
                                        values.clear()
                                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
                                        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                                        activity.contentResolver.update(targetUri, values, null, null)
                                        // This branch passes the bare new name to the callback,
                                        // while the older-version branch passes the full
                                        // destination path.
                                        dialog.callback(newName)
                                        dialog.dismiss()
                                    }
                                }

                                else {
                                    val destinationFile = File(targetFile.parentFile, newName)
                                    val isRenamed = targetFile.renameTo(destinationFile)
                                    if (isRenamed) {
                                        val paths = arrayOf(destinationFile.path, targetFile.path)
                                        // Both paths are scanned so the media index picks up the
                                        // new file and drops the entry for the old one.
                                        MediaScannerConnection.scanFile(activity, paths, null, null)
                                        dialog.callback(destinationFile.path)
                                        dialog.dismiss()
                                    }

                                    else try {
                                        // This fallback runs when renameTo returns false. It
                                        // copies source.size() bytes from position 0 into the
                                        // destination channel and then deletes the original.
                                        val sourceStream = FileInputStream(targetFile).channel
                                        sourceStream.use { source ->
                                            val destinationStream = FileOutputStream(destinationFile).channel
                                            destinationStream.use { destination ->
                                                destination.transferFrom(source, 0, source.size())
                                                // The source channel is closed before the delete.
                                                // The enclosing use block closes it again
                                                // afterwards, which has no effect on an already
                                                // closed channel.
                                                sourceStream.close()
                                                targetFile.delete()
                                            }
                                        }
                                        MediaScannerConnection.scanFile(activity, arrayOf(destinationFile.path, targetFile.path), null, null)
                                        dialog.callback(destinationFile.path)
                                        dialog.dismiss()
                                    }
                                    catch (e: IOException) {
                                        e.printStackTrace()
                                        // When the names differ only by case, the destination may
                                        // be the source file itself, so it is not deleted.
                                        if (!source.equals(destination, ignoreCase = true)) {
                                            destinationFile.delete()
                                        }
                                        showToast(activity, e.toString())
                                    }
                                }
                            }

                        }
                        else {
                            showToast(activity, activity.getString(R.string.name_taken))
                        }
                    }
                }
            }
            else -> {
                // Any actionId other than 0 acts as a cancel.
                AppOpenManager.setShowingAd(false)
                dialog.dismiss()
            }
        }
    }

    /**
     * The toast is posted to the main looper, so this can be called from any thread.
     */
    private fun showToast(activity: Activity, message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
