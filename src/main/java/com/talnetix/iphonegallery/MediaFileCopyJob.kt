/*
 * Copies or moves each media item's file into a destination directory, one item at a time in list
 * order. For each item it picks a destination name that is not already taken, streams the bytes
 * across, then reports the new file to the media system through broadcasts, a MediaStore insert
 * and a scanner call. Only when the byte copy finished without an exception and deleteOriginal is
 * set does it delete the source entry through the content resolver, using its uri and MediaStore
 * id. Failures in the copy, the insert and the delete are caught for each item, so the loop moves
 * on to the next one.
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
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

class MediaFileCopyJob(
    private val mediaItems: List<MediaItem>,
    private val destinationPath: String,
    private val context: Activity,
    private val deleteOriginal: Boolean,   // pass true for move, false for copy
    private val callback: MediaExporter
) {
    fun copy() {
        // The index matches each path to its item in mediaItems, because map keeps the order.
        mediaItems.map { it.path }.forEachIndexed { index, path ->
            var fileCreated = false
            val sourceFile = File(path)
            var destinationFile = File( sourceFile.name.let { destinationPath + "/" + it})

            // Check if a file with the same name exists in destination
            if (destinationFile.exists()) {
                // Use the same name with the first free "(n)" suffix instead
                val fileName = sourceFile.name
                // With no dot, the whole name counts as the base: "photo.jpg" gives base "photo"
                // and ".jpg", while "README" gives base "README" and an empty extension.
                val dotIndex = fileName.lastIndexOf(".").let { if (it < 0) fileName.length else it }
                val fileExtension = fileName.substring(dotIndex)
                val baseFileName = fileName.substring(0, dotIndex)
                destinationFile = GalleryUtils.firstFreeCopy(destinationPath, baseFileName, fileExtension)
            }
            // Copy source file to destination file
            try {
                val parentDir = File(destinationFile.parent)
                if (!parentDir.exists()) {
                    parentDir.mkdirs()
                }
                // The output stream opens at the file's start, so the bytes copied in replace
                // whatever the file held before.
                if (!destinationFile.exists())
                    destinationFile.createNewFile()
                sourceFile.inputStream().use { inputStream: InputStream ->
                destinationFile.outputStream().use { outputStream: OutputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                inputStream.close()
                // Media scanned the new file
                val mediaScannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                mediaScannerIntent.data = Uri.fromFile(destinationFile)
                context.sendBroadcast(mediaScannerIntent)
                outputStream.flush()
                outputStream.close()
                }
                }
                // Reached only when the copy loop and both stream closes ran without an exception;
                // deletion below depends on this flag.
                fileCreated = true
            } catch (e: Exception) {
                // fileCreated stays false
            }
            // Sent even when the copy failed.
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(destinationFile)
                )
            ) // for media to be scanned.

            try {
                val values = ContentValues()
                val path = destinationFile.path
                values.put(MediaStore.Images.Media.DATA, path)
                // Either !! throws when the path has no known extension or MIME type; the catch
                // below then skips the insert and the second broadcast, but the scan still runs.
                val mimeType: String = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(path)!!
                        .lowercase(Locale.ROOT)
                )!!
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                context.contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(destinationFile)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            MediaScannerConnection.scanFile(
                context, arrayOf(destinationFile.path),
                null, MediaScanListener(1)
            )

            // If deleteOriginal is true, delete the original file using MediaStore API
            if (deleteOriginal && fileCreated) {

                try {
                    // An item without a uri skips only its own deletion and goes on to the next
                    // index.
                    val uri =  mediaItems.get(index).uri ?: return@forEachIndexed

                    // The row is matched both by its uri and by its MediaStore id.
                    context.contentResolver?.delete(
                        uri,
                        MediaStore.MediaColumns._ID + " = ?",
                        arrayOf(mediaItems.get(index).mediaStoreId.toString())
                    )

                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }
}
