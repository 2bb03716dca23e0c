/*
 * Copies each media item's file into a destination directory, picking another name when one is
 * taken, then makes the copy known to the media store and can delete the source. The run loop
 * handles each item in a fixed order: resolve the target name, stream the bytes, send scan
 * broadcasts, insert a MediaStore Files row, request a MediaScannerConnection scan, and last
 * delete the original. Every step catches and prints its own exceptions, so a failing item does
 * not stop the loop and later items are still processed.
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

class CopyMediaFilesTask(
    private val mediaItems: List<MediaItem>,
    private val destinationDir: String,
    private val activity: Activity,
    private val deleteOriginals: Boolean,
    private val operationListener: SecureMoveTaskRunner
) {

    fun run() {
        // Indices come from mediaItems itself, so index also picks the matching MediaItem in the
        // delete step at the end.
        for ((index, path) in mediaItems.map { it.path }.withIndex()) {
            val file = File(path)
            val fileName = file.name
            var destFile = File(destinationDir + "/" + fileName)

            // A file with the same name already exists: append "(1)" before the extension
            if (destFile.exists()) {
                // On a name clash, "(1)" goes before the last dot, so "IMG.jpg" becomes
                // "IMG(1).jpg". The number rises until the name is free.
                val dot = file.name.lastIndexOf(".").let { if (it < 0) file.name.length else it }
                // With no dot, dot equals the name length, so for "README" the extension is empty
                // and the base name is the whole name.
                val extension = file.name.substring(dot)
                val nameWithoutExt = file.name.substring(0, dot)
                destFile = GalleryUtils.firstFreeCopy(destinationDir, nameWithoutExt, extension)
            }

            // success is true only when the byte copy and the first scan broadcast finish without
            // throwing; it gates the deletion of the original.
            val success = try {
                // destFile is always built under destinationDir, so parent is non-null here;
                // mkdirs creates any missing directories on that path.
                val parent = destFile.parent!!
                val directory = File(parent.toString())
                if (!directory.exists()) {
                    directory.mkdirs()
                }

                if (!destFile.exists()) {
                    destFile.createNewFile()
                }

                FileInputStream(file).use { inputStream ->
                    FileOutputStream(destFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var length: Int

                        // read returns -1 at end of stream, and also stores each count so only the
                        // bytes actually read are written; a 2500-byte file takes writes of 1024,
                        // 1024 and 452.
                        while (inputStream.read(buffer).also { length = it } != -1) {
                            outputStream.write(buffer, 0, length)
                        }

                        outputStream.flush()
                    }
                }
                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                    data = Uri.fromFile(destFile)
                }
                activity.sendBroadcast(scanIntent)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

            // This broadcast sits outside the try, so it is sent even when the copy failed.
            activity.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(destFile)
                )
            )

            try {
                val values = ContentValues().apply {
                    put(MediaStore.Files.FileColumns.DATA, destFile.path)
                    // If the path has no extension or the map knows no MIME type for it, a !!
                    // throws, and the catch below then skips both the insert and the next
                    // broadcast.
                    put(
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(destFile.path)!!.lowercase()
                        )!!
                    )
                }
                activity.contentResolver.insert(
                    MediaStore.Files.getContentUri("external"),
                    values
                )
                activity.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(destFile)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The scan passes null MIME types and ignores its completion callback.
            MediaScannerConnection.scanFile(
                activity, arrayOf<String>(destFile.path), null
            ) { _, _ -> }

            if (deleteOriginals && success) {
                try {
                    // Deletion goes through the item's content URI, narrowed by _ID to its
                    // mediaStoreId; items without a URI are left in place.
                    mediaItems[index].uri?.let {
                        activity.contentResolver?.delete(
                            it,
                            "${MediaStore.MediaColumns._ID} = ?",
                            arrayOf(mediaItems[index].mediaStoreId.toString())
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
