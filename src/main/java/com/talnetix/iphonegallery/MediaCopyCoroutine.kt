/*
 * Copies media files into one destination directory, one item at a time, on whatever thread calls
 * copy(). Each copy is then made visible to the media store through scan broadcasts, a MediaStore
 * insert and a MediaScannerConnection scan. The copy, registration and deletion steps each catch
 * their own failures, so one bad item does not stop the loop. The byte copy is blocking I/O, which
 * is why MediaMoveCoroutine runs it on Dispatchers.IO.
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
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

class MediaCopyCoroutine(
    private val mediaItems: List<MediaItem>,
    private val destinationPath: String,
    private val activity: Activity,
    private val deleteOriginal: Boolean,
    private val callback: GalleryCopyViewModel,
) {

    // Copies every item into destinationPath (adding "(1)", or the next free number, to the name when the target exists),
    // registers the copy with the media store and, if requested, deletes the original.
    fun copy() {
        // Paths stay index-aligned with mediaItems, so index later picks the matching uri and
        // mediaStoreId for deletion.
        val sourcePaths = mediaItems.map(MediaItem::path)
        for (index in sourcePaths.indices) {
            val sourceFile = File(sourcePaths[index])
            val defaultTarget = File("$destinationPath/${sourceFile.name}")
            val targetFile =
                if (defaultTarget.exists()) {
                    val fileName = sourceFile.name
                    // A name without a dot is treated as having no extension.
                    val dotIndex = fileName.lastIndexOf(".")
                    // For "a.b.jpg" the last dot splits it into base "a.b" and extension ".jpg",
                    // so only the final suffix counts.
                    val extension = if (dotIndex >= 0) fileName.substring(dotIndex) else ""
                    val baseName = if (dotIndex >= 0) fileName.substring(0, dotIndex) else fileName
                    GalleryUtils.firstFreeCopy(destinationPath, baseName, extension)
                } else {
                    defaultTarget
                }

            val copied =
                try {
                    // The !! throw and any I/O error below fall into the catch, leaving copied
                    // false.
                    val parentPath = targetFile.parent!!
                    val parentDirectory = File(parentPath)
                    if (!parentDirectory.exists()) {
                        parentDirectory.mkdirs()
                    }
                    if (!targetFile.exists()) {
                        targetFile.createNewFile()
                    }
                    val input: InputStream = FileInputStream(sourceFile)
                    input.use {
                        val output: OutputStream = FileOutputStream(targetFile)
                        output.use {
                            // Streams in 1 KB chunks until read returns -1 at end of input,
                            // writing only the bytes actually read.
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                            input.close()
                            val copyScanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                            copyScanIntent.data = Uri.fromFile(targetFile)
                            activity.sendBroadcast(copyScanIntent)
                            output.flush()
                            output.close()
                        }
                    }
                    true
                } catch (e: Exception) {
                    false
                }
            // These scan and registration steps run whether or not the copy succeeded.
            val targetUri = Uri.fromFile(targetFile)
            val scanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri)
            activity.sendBroadcast(scanIntent)

            try {
                val values = ContentValues()
                // The _data column gives the media store the copy's file path, and mime_type is
                // derived from its extension.
                values.put("_data", targetFile.path)
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(targetFile.path)
                // An extension the map does not know yields null, the !! throws, and the insert is
                // skipped with only a logged stack trace.
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension!!.lowercase(Locale.ROOT),
                )!!
                values.put("mime_type", mimeType)

                val contentUri = MediaStore.Files.getContentUri("external")
                activity.contentResolver.insert(contentUri, values)

                val insertedUri = Uri.fromFile(targetFile)
                val insertedScanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", insertedUri)
                activity.sendBroadcast(insertedScanIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Null mime types let the scanner work out each type itself, and completion is
            // reported to MediaScanListener.
            MediaScannerConnection
                .scanFile(
                    activity,
                    arrayOf(targetFile.path.toString()), null, MediaScanListener(1),
                )

            // Deleting needs both the flag and a finished copy, so a failed copy never removes its
            // source.
            if (deleteOriginal && copied) {
                try {
                    val sourceUri = mediaItems[index].uri
                    if (sourceUri != null) {
                        // Deletes through the item's content uri, with the selection bound to its
                        // mediaStoreId; a null uri deletes nothing.
                        activity.contentResolver?.delete(sourceUri, "_id = ?", arrayOf(mediaItems[index].mediaStoreId.toString()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
