/*
 * Copies a media item's file byte by byte into targetDir, keeping its name or taking a free
 * numbered name, and then registers the copy with the media system. It does this with scan
 * broadcasts, a MediaStore Files row holding the path and a MIME type guessed from the extension,
 * and a final MediaScannerConnection scan. A failed copy only clears success. The indexing steps
 * still run, and MediaDeleteListener receives showResult, success, activity and mediaItem when the
 * scan completes.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.talnetix.iphonegallery.model.MediaItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale

class CopyMediaToFolder(
    private val mediaItem: MediaItem,
    private val targetDir: String,
    private val callback: MediaMover,
    private val activity: Activity,
    private val showResult: Boolean
) {
    operator fun invoke() {
        val file = File(mediaItem.path)
        val name = file.name
        val pathToFile = "$targetDir/$name"
        var newFile = File(pathToFile)
        // Avoid overwriting an existing file by appending "(1)" before the extension
        if (newFile.exists()) {
            // Example: photo.jpg becomes photo(1).jpg in targetDir, or the next free number when
            // that name is taken too.
            val extension = if (file.name.lastIndexOf(".") >= 0) file.name.substring(file.name.lastIndexOf(".")) else ""
            // With no dot, for example "README", the extension is "" and substringBeforeLast
            // returns the whole name, so the base stays "README".
            val nameWithoutExtension = file.name.substringBeforeLast(".")
            newFile = GalleryUtils.firstFreeCopy(targetDir, nameWithoutExtension, extension)
        }

        var success = true
        try {
            // If the parent is null, the throw happens inside the try and is reported as success =
            // false, like any copy failure.
            val fileDirs = File(newFile.parent!!.toString())
            if (!fileDirs.exists()) fileDirs.mkdirs()
            if (!newFile.exists()) newFile.createNewFile()
            FileInputStream(file).use { oldFile ->
                FileOutputStream(newFile).use { resNewFile ->
                    val buffer = ByteArray(1024)
                    var j: Int
                    // read returns -1 at end of file, and only the j bytes actually read are
                    // written, so a final partial chunk is not padded to 1024.
                    while (oldFile.read(buffer).also { j = it } != -1) {
                        resNewFile.write(buffer, 0, j)
                    }
                    oldFile.close()
                    val updateOldPathIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    updateOldPathIntent.data = Uri.fromFile(newFile)
                    activity.sendBroadcast(updateOldPathIntent)
                    resNewFile.flush()
                    resNewFile.close()
                }
            }
        } catch (e: Exception) {
            // This flag is passed to MediaDeleteListener below, while the scan and insert steps
            // run regardless.
            success = false
        }
        val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile))
        activity.sendBroadcast(scanFileIntent)
        try {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, newFile.path)
            // For "IMG_1.JPG" the extension "JPG" is lowercased to "jpg", which gives
            // "image/jpeg". An unknown extension yields a null MIME type.
            val mimeType = MimeTypeMap.getFileExtensionFromUrl(newFile.path)
                .let {
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(it.lowercase(Locale.ROOT))
                }
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            val contentUri = MediaStore.Files.getContentUri("external")
            // The returned Uri is ignored, and any exception here is only printed, so it never
            // changes success.
            activity.contentResolver.insert(contentUri, values)
            activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also {
                it.data = Uri.fromFile(newFile)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The result is reported only from the scan callback, after the system has scanned the new
        // path.
        MediaScannerConnection.scanFile(
            activity,
            arrayOf(newFile.toString()),
            null,
            MediaDeleteListener(
                showResult,
                success,
                activity,
                mediaItem
            )
        )
    }
}
