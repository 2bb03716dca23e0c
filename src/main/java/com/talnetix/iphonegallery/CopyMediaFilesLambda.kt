/*
 * Copies each media item's file into a destination folder, tells the media system about the copy
 * and can delete the original. run handles the items in list order. For each one it picks a free
 * target name, streams the bytes, sends scan broadcasts, inserts a row into the external files
 * table and asks MediaScannerConnection to scan the file. When deleteOriginal is set and the copy
 * succeeded, it then removes the original's row. The copy, the insert and the delete each catch
 * their own exceptions, so a failing item does not end the loop.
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

class CopyMediaFilesLambda(
    items: List<MediaItem>,
    path: String,
    activity: Activity,
    delete: Boolean,
    viewModel: MediaCopyViewModel,
) {
    private val mediaItems = items
    private val destinationDir = path
    private val activity = activity
    private val deleteOriginal = delete
    private val callback: MediaCopyViewModel = viewModel

    fun run() {
        val context = activity
        // Only the paths are mapped, but the index is kept so the delete step can read the uri and
        // mediaStoreId of the same item.
        for ((index, i) in mediaItems.map { it.path }.withIndex()) {
            val srcFile = File(i)
            val fname = srcFile.name
            // The target keeps the source's file name inside destinationDir.
            val dstPath = PathJoiner.join(StringBuilder(), destinationDir, "/", fname)
            val dest0 = File(dstPath)
            var dest = dest0
            // On a name clash the copy gets "(1)" before the extension, so a.jpg becomes a(1).jpg.
            // If a(1).jpg exists too, the number rises until a free name is found.
            if (dest0.exists()) {
                // The split is at the first dot, so photo.2.jpg becomes photo(1).2.jpg. A name
                // without a dot gets the number at its end.
                val dot = srcFile.name.indexOf(".")
                val ext = if (dot < 0) "" else srcFile.name.substring(dot)
                val scheme = if (dot < 0) srcFile.name else srcFile.name.substring(0, dot)
                dest = GalleryUtils.firstFreeCopy(destinationDir, scheme, ext)
            }
            // srcDest holds the chosen target and is used for the broadcasts and the table row
            // even when the copy failed.
            val srcDest: File = dest
            // copied is true only when the whole block ran without an exception, and it alone
            // decides whether the original may be deleted.
            val copied: Boolean = try {
                var intent: Intent
                // Missing destination folders are created first. If they still don't exist,
                // createNewFile throws, the exception is caught and copied becomes false.
                val dstFile = File(dest.parent!!)
                if (!dstFile.exists()) dstFile.mkdirs()
                if (!dest.exists()) dest.createNewFile()
                val src: InputStream = FileInputStream(srcFile)
                src.use {
                    val dst: OutputStream = FileOutputStream(dest)
                    dst.use {
                        // The file is copied in 1024-byte chunks until read returns -1, so a
                        // 2500-byte file takes writes of 1024, 1024 and 452 bytes.
                        val buf = ByteArray(1024)
                        var len = src.read(buf)
                        while (true) {
                            if (len == -1) break
                            dst.write(buf, 0, len)
                            len = src.read(buf)
                        }
                        src.close()
                        // This first scan broadcast goes out while the output stream is still
                        // open, before the flush and close below.
                        intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        intent.data = Uri.fromFile(dest)
                        context.sendBroadcast(intent)
                        dst.flush()
                        dst.close()
                    }
                }
                true
            } catch (_: Exception) {
                false
            }
            // The target is announced again whether or not the copy succeeded.
            val scanToFile = Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(srcDest),
            )
            context.sendBroadcast(scanToFile)

            try {
                val values = ContentValues()
                // The row stores the target's path and a MIME type taken from its lowercased
                // extension, so a.JPG gives "jpg" and then image/jpeg. If the type can't be found,
                // the non-null assertion throws, the exception is printed and no row is inserted.
                values.put(MediaStore.MediaColumns.DATA, srcDest.path)
                values.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(
                                srcDest.path,
                            )!!.lowercase(
                                Locale.ROOT,
                            ),
                        )!!,
                )
                context.contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
                val scanToFile = Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(srcDest),
                )
                context.sendBroadcast(scanToFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A third scan request goes through MediaScannerConnection, with a MediaScanListener
            // built with 1.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(dest.path),
                null,
                MediaScanListener(1),
            )

            // A failed copy always keeps the source, even when deletion was requested.
            if (deleteOriginal && copied) {
                try {
                    val uri = mediaItems[index].uri
                    if (uri != null) {
                        val contentResolver = context.contentResolver
                        if (contentResolver != null) {
                            // The row is deleted through the item's content URI, with "_id = ?"
                            // bound to its mediaStoreId. A null uri skips the delete without any
                            // message.
                            contentResolver.delete(
                                uri,
                                "_id = ?",
                                arrayOf(mediaItems[index].mediaStoreId.toString()),
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
